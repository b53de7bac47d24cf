// Stand-in for the LayaAir runtime's config: key=value lines loaded from a stream.
package layaair.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class config {
	private static final config instance = new config();
	private final Properties properties = new Properties();

	public static config GetInstance() {
		return instance;
	}

	public void init(InputStream stream) {
		try {
			properties.load(stream);
		} catch (IOException e) {
			Log.e("config", "init", e);
		}
	}

	public String getProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}
