// Stand-in for the LayaAir runtime's APK updater: no update server. It answers 1, run the game.
package layaair.autoupdateversion;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
	public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
		Log.i("AutoUpdateAPK", "no update, run the game");
		callback.onReceiveValue(1);
	}
}
