// Stand-in for the TopOn ads SDK's interstitial: no ad network. A load makes the ad ready at once;
// a show uses it up, then closes.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;

public class ATInterstitial {
	private final String placementId;
	private ATInterstitialListener listener;
	private boolean ready;

	public ATInterstitial(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(ATInterstitialListener listener) {
		this.listener = listener;
	}

	public void load() {
		Log.i("ATInterstitial", "load " + placementId);
		ready = true;
		if (listener != null)
			listener.onInterstitialAdLoaded();
	}

	public boolean isAdReady() {
		return ready;
	}

	public void show(Activity activity) {
		Log.i("ATInterstitial", "show " + placementId);
		ready = false;
		ATAdInfo info = new ATAdInfo(placementId);
		listener.onInterstitialAdShow(info);
		listener.onInterstitialAdClose(info);
	}
}
