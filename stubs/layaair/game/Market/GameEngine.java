// Stand-in for the LayaAir engine: no engine or renderer runs. It keeps its options and proxy; init
// makes a plain solid view where the game would render.
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
	private final Context context;
	private final Map<String, String> options = new HashMap<>();
	private IPluginRuntimeProxy proxy;
	private View view;

	public GameEngine(Context context) {
		this.context = context;
	}

	@Override
	public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void game_plugin_set_option(String key, String value) {
		options.put(key, value);
	}

	@Override
	public void game_plugin_init(int threadMode) {
		Log.i("GameEngine", "init threadMode=" + threadMode + " options=" + options + " proxy=" + proxy);
		view = new View(context);
		view.setBackgroundColor(Color.rgb(33, 150, 243));
	}

	@Override
	public View game_plugin_get_view() {
		return view;
	}

	@Override
	public void game_plugin_onPause() {
		Log.i("GameEngine", "pause");
	}

	@Override
	public void game_plugin_onResume() {
		Log.i("GameEngine", "resume");
	}

	@Override
	public void game_plugin_onDestory() {
		Log.i("GameEngine", "destroy");
	}
}
