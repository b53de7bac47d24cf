// Stand-in for the TopOn ads SDK's banner: a plain solid placeholder view, no ad network. A tap on it
// closes it, as the close button of a real banner does.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdInfo;

public class ATBannerView extends View {
	private String placementId;
	private ATBannerListener listener;

	public ATBannerView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 193, 7));
		setOnClickListener(v -> {
			Log.i("ATBannerView", "close " + placementId);
			listener.onBannerClose(new ATAdInfo(placementId));
		});
	}

	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	public void setBannerAdListener(ATBannerListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		Log.i("ATBannerView", "loadAd " + placementId);
		listener.onBannerLoaded();
	}
}
