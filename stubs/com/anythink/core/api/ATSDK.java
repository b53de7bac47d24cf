// Stand-in for the TopOn (AnyThink) ads SDK: no ad network is reached. It logs what the app gives it.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
	public static void setNetworkLogDebug(boolean debug) {
		Log.i("ATSDK", "setNetworkLogDebug " + debug);
	}

	public static String getSDKVersionName() {
		return "stand-in";
	}

	public static void integrationChecking(Context context) {
		Log.i("ATSDK", "integrationChecking");
	}

	public static void init(Context context, String appId, String appKey) {
		Log.i("ATSDK", "init appId=" + appId + " appKey=" + appKey);
	}
}
