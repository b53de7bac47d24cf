// Stand-in for the LayaAir runtime's bridge into the game's JavaScript: no script engine runs, the
// script is logged.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
	public static void RunJS(String script) {
		Log.i("ConchJNI", "RunJS " + script);
	}
}
