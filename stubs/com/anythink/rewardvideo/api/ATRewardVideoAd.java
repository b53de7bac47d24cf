// Stand-in for the TopOn ads SDK's reward video: no ad network. A load makes the video ready at once;
// a show plays it through (start, end, reward, closed) and uses it up, or fails when none is loaded.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
	private final String placementId;
	private ATRewardVideoListener listener;
	private boolean ready;

	public ATRewardVideoAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(ATRewardVideoListener listener) {
		this.listener = listener;
	}

	public void load() {
		Log.i("ATRewardVideoAd", "load " + placementId);
		ready = true;
		if (listener != null)
			listener.onRewardedVideoAdLoaded();
	}

	public void show(Activity activity) {
		Log.i("ATRewardVideoAd", "show " + placementId);
		ATAdInfo info = new ATAdInfo(placementId);
		if (!ready) {
			listener.onRewardedVideoAdPlayFailed(new AdError("no video loaded for " + placementId), info);
			return;
		}
		ready = false;
		listener.onRewardedVideoAdPlayStart(info);
		listener.onRewardedVideoAdPlayEnd(info);
		listener.onReward(info);
		listener.onRewardedVideoAdClosed(info);
	}
}
