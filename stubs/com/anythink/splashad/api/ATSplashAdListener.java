// Stand-in for the TopOn ads SDK: the splash ad's callbacks.
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
	void onAdLoaded();

	void onNoAdError(AdError adError);

	void onAdShow(ATAdInfo entity);

	void onAdDismiss(ATAdInfo entity);
}
