// Stand-in for ByteDance's AppLog analytics SDK: no analytics server. It keeps the config and logs
// what the app reports.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
	private static InitConfig config;

	public static void init(Context context, InitConfig initConfig) {
		config = initConfig;
		Log.i("AppLog", "init " + config);
	}

	public static void onPause(Context context) {
		Log.i("AppLog", "onPause " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		Log.i("AppLog", "onResume " + context.getClass().getSimpleName());
	}
}
