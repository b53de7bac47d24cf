// Stand-in for the OpenInstall attribution SDK: no attribution server. A wake-up is read from the
// intent's data URI (query parameters channel and data); the install data is that of the last wake-up.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
	private static AppData lastWakeUp = new AppData("", "");

	public static void init(Context context) {
		Log.i("OpenInstall", "init " + context.getPackageName());
	}

	public static void reportRegister() {
		Log.i("OpenInstall", "reportRegister");
	}

	public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
		Uri uri = intent.getData();
		Log.i("OpenInstall", "getWakeUp " + uri);
		if (uri == null)
			return;
		lastWakeUp = new AppData(uri.getQueryParameter("channel"), uri.getQueryParameter("data"));
		adapter.onWakeUp(lastWakeUp);
	}

	public static void getInstall(AppInstallAdapter adapter) {
		Log.i("OpenInstall", "getInstall");
		adapter.onInstall(lastWakeUp);
	}
}
