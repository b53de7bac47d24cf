/*
 * Shows a splash ad in its layout's container and closes itself when the ad is dismissed or none
 * can be had. onCreate builds the ad with a listener, then calls loadAd. Showing happens only
 * inside the load callback, so it always follows a successful load. Both the no-ad and dismiss
 * callbacks finish the activity, so control returns to the screen that launched it.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.tencent.tmgp.fndcz.game.R;

//开屏广告：展示结束或加载失败后回到游戏
public class SplashAdShowActivity extends Activity {
	private ATSplashAd mSplashAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_ad);
		ViewGroup container = findViewById(R.id.splash_ad_container);
		mSplashAd = new ATSplashAd(this, "YOUR_SPLASH_PLACEMENT_ID", new ATSplashAdListener() {
			@Override
			public void onAdLoaded() {
				// The container was looked up before the listener was built, so it is in place by
				// the time the load callback fires.
				mSplashAd.show(SplashAdShowActivity.this, container);
			}

			@Override
			public void onNoAdError(AdError adError) {
				Log.e("ContentValues", "onNoAdError:" + adError.getFullErrorInfo());
				finish();
			}

			@Override
			public void onAdShow(ATAdInfo entity) {

			}

			@Override
			public void onAdDismiss(ATAdInfo entity) {
				finish();
			}
		});
		mSplashAd.loadAd();
	}
}
