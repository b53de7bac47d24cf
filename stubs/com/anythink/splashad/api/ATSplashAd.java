// Stand-in for the TopOn ads SDK's splash ad: no ad network. A load makes the ad ready at once; a show
// puts a plain solid placeholder in the container, then dismisses, or fails when none is loaded.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {
	private final String placementId;
	private final ATSplashAdListener listener;
	private boolean ready;

	public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
		this.placementId = placementId;
		this.listener = listener;
	}

	public void loadAd() {
		Log.i("ATSplashAd", "loadAd " + placementId);
		ready = true;
		listener.onAdLoaded();
	}

	public void show(Activity activity, ViewGroup container) {
		Log.i("ATSplashAd", "show " + placementId);
		if (!ready) {
			listener.onNoAdError(new AdError("no splash ad loaded for " + placementId));
			return;
		}
		ready = false;
		View ad = new View(activity);
		ad.setBackgroundColor(Color.rgb(0, 150, 136));
		container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ATAdInfo info = new ATAdInfo(placementId);
		listener.onAdShow(info);
		listener.onAdDismiss(info);
	}
}
