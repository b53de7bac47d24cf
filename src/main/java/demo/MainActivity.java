/*
 * Hosts the LayaAir game engine view full-screen and connects the game to native services: WeChat
 * login and sharing, TopOn ads, AppLog and OpenInstall reporting, and an APK download with a
 * progress bar. onCreate shows the splash, registers with WeChat and builds the engine view;
 * initData then starts the SDKs and creates the ad objects. The static methods reach this instance
 * through myActivity and ShareMA, so they depend on onCreate having run first. Ad and lifecycle
 * events reach the game as JavaScript strings passed to ConchJNI.RunJS, and the game positions
 * banners with small JSON setting strings. The update path keeps a bound download service and one
 * RxJava subscription that polls download progress until it reaches 100.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.Toast;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tmgp.fndcz.game.R;
import com.tencent.tmgp.fndcz.game.util.Accessibility;
import com.tencent.tmgp.fndcz.game.wxapi.WechatShareManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	/**
	 * Created in registerToWX during onCreate; wxLogin and wxShare call it directly, so they throw
	 * NullPointerException if used before then.
	 */
	public static IWXAPI mWXapi;
	private IPlugin mPlugin = null; 
	private IPluginRuntimeProxy mProxy = null;
	/**
	 * Both this field and ShareMA are set to the newest instance in onCreate; every static helper
	 * below goes through them for the UI thread, views and instance methods.
	 */
	public static Activity myActivity;
	public static MainActivity ShareMA;
	public static SplashDialog mSplashDialog;
	public static final int AR_CHECK_UPDATE = 1;
	/**
	 * Built and attached in initBanner; visibleBanner only changes its bottom margin and
	 * visibility, never recreates it.
	 */
	public static  ATBannerView mBannerView;// 广告
	public static  ATBannerView mBigBannerView;// 广告

	public static  ATRewardVideoAd mRewardVideoAd;//视频广告

	public static ATInterstitial mInterstitialAd;//插屏
	/**
	 * Set only at the end of initEngine; the lifecycle callbacks check it so they skip engine and
	 * JavaScript calls until the engine view exists.
	 */
	boolean isLoad=false;
	boolean isExit=false;

	public String WX_APP_ID = "YOUR_WX_APP_ID";
	private static WechatShareManager mShareManager;
	private Switch installModeSwitch;

	public  int bannerH = 150;
	public  int bigBannerH = 300;

	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = this;
		ShareMA= this;
        // 隐藏顶部状态栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		JSBridge.mMainActivity=this;
		//显示游戏启动图
		mSplashDialog=new SplashDialog(this);
		mSplashDialog.showSplash();
		//注册微信
		registerToWX();
		//初始化引擎
		initEngine();

		// If permission is already granted, initData runs now. Otherwise it runs from
		// onRequestPermissionsResult once the user answers, granted or denied, so the ad objects,
		// AppLog and OpenInstall are there for the game either way.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, AR_CHECK_UPDATE);
		} else {
			initData();

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		// For the phone-state request, initData runs only when grantResults is non-empty, and
		// Android passes empty arrays when the request is interrupted. Any other request code also
		// runs initData.
		switch(requestCode){
			case AR_CHECK_UPDATE:
				// 权限检查：用户作答后初始化，拒绝时广告也要初始化
				if (grantResults.length > 0) {
					// 初始化产品信息
					initData();
				}
				break;
			default:
				initData();
				break;

		}

	}

	//初始化聚合SDK
	public  void  initData(){
		ATSDK.setNetworkLogDebug(false);
		Log.i("SDK", "TopOn SDK version: " + ATSDK.getSDKVersionName());

		ATSDK.integrationChecking(getApplicationContext());
		// The ad SDK is initialised here, before initRewardAd and the other init methods below
		// create ad objects against it.
		ATSDK.init(getApplicationContext(), "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");//appId,appKey

		//巨量引擎
		InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", "insect_battle");
		config.setUriConfig(0);
		config.setEnablePlay(true);
		config.setAbEnable(true);
		config.setAutoStart(true);
		// With auto start on, AppLog begins collecting at init; onPause and onResume later report
		// lifecycle to it through AppLog.onPause and AppLog.onResume.
		AppLog.init(this, config);
		//上传pay
		GameReportHelper.onEventPurchase("money",
				"hb",
				"001",
				1,
				"wechat",
				"¥",
				true,
				1);
		// Launches the splash-ad screen on top of this activity, so onPause runs here and, once
		// isLoad is true, pauses the engine and the game while the splash ad is up.
		startActivity(new Intent(this,SplashAdShowActivity.class));
		initRewardAd();
		initInterstitialAd();
		// Both banner init methods look up containers in activity_main, so they rely on initEngine
		// having set that layout; without it findViewById returns null and addView throws.
		initBanner();
		initBigBanner();
		// Only initialises OpenInstall; registration and install or wake-up data are fetched later
		// in initOpeninstall.
		OpenInstall.init(myActivity);
	}

	//初始化游戏引擎
	public void initEngine(){
		mProxy = new RuntimeProxy(this); 
		mPlugin=new GameEngine(this);
		// The runtime proxy and options are attached before the engine is initialised, and the
		// view is taken only after initialisation.
		mPlugin.game_plugin_set_runtime_proxy(mProxy);

		/*直接配置Option*/
		mPlugin.game_plugin_set_option("localize", "true");
		mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");

		//引擎初始化
		mPlugin.game_plugin_init(3);
		View topView=mPlugin.game_plugin_get_view();
		// Replaces the window content with activity_main; the engine view goes into game_container
		// while the banner containers in the same layout sit beside it.
		setContentView(R.layout.activity_main);
		FrameLayout gameContainer= findViewById(R.id.game_container);
		gameContainer.addView(topView);
		isLoad=true;

	}
	//微信登陆成功
	public static  void hadLogin(){
		//上传注册成功事件
		GameReportHelper.onEventRegister("wechat", true);
		// Runs through ShareMA, so the OpenInstall register report and install query happen after
		// a WeChat login rather than at startup.
		ShareMA.initOpeninstall();
	}

	//初始化Openinstall
	public void initOpeninstall(){
		OpenInstall.reportRegister();
		// The launch intent is checked here; intents that arrive later while the activity is alive
		// are checked in onNewIntent.
		OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
		OpenInstall.getInstall(new AppInstallAdapter() {
			@Override
			public void onInstall(AppData appData) {
				//获取渠道数据
				Log.d("OpenInstall", "getInstall : installData = " + appData.toString());
				// The channel and custom data are read into locals but only the toString of
				// appData is logged.
				String channelCode = appData.getChannel();
				//获取自定义数据
				String bindData = appData.getData();

			}
		});
	}

	//Openinstall注册
	AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
		@Override
		public void onWakeUp(AppData appData) {
			//获取渠道数据
			String channelCode = appData.getChannel();
			//获取绑定数据
			String bindData = appData.getData();
			Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// getIntent() still returns the launch intent unless setIntent is called, so the new
		// intent is passed to OpenInstall directly.
		OpenInstall.getWakeUp(intent, wakeUpAdapter);
	}

	//检查游戏辅助权限
	public static boolean checkAccessibility(){
		return Accessibility.isAccessibilityEnabled(myActivity);
	}

	//apk安装
	public static void startUpgrade(String downloadUrl){
		ShareMA.upgradeVersion(downloadUrl);
	}

	//apk安装
	public void upgradeVersion(String downloadUrl){
		Log.v("upgradeVersion:",downloadUrl);
		// The progress bar is shown via runOnUiThread so this method can be called from any
		// thread; the same step stores mProgressBar for ProgressObserver.
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mProgressBar=findViewById(R.id.down_progress);
				mProgressBar.setVisibility(View.VISIBLE);
			}
		});
		// Stored before binding because onServiceConnected reads downloadUrl when the connection
		// completes, after this method has returned.
		this.downloadUrl = downloadUrl;
		//启动service
		Intent intent = new Intent(myActivity,DownLoadService.class);
		// Starting the service as well as binding keeps it running on its own, not only while this
		// activity holds the binding.
		startService(intent);//启动服务
		// Once bound, onServiceConnected is not called again, so a later upgrade starts its
		// download here, in place of the previous polling.
		if(mDownloadBinder!=null){
			// mDisposable is non-null here because onServiceConnected subscribed through
			// startCheckProgress when it set mDownloadBinder, and onSubscribe runs during
			// subscribe.
			mDisposable.dispose();
			startCheckProgress(mDownloadBinder.startDownload(downloadUrl));
		}else{
			bindService(intent,mConnection, Context.BIND_AUTO_CREATE);
		}
	}


	public  String downloadUrl="";
	private DownLoadService.DownloadBinder mDownloadBinder;
	private Disposable mDisposable;
	private static ProgressBar mProgressBar;

	private ServiceConnection mConnection= new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			Log.v("upgradeVersion:","onServiceConnected");
			// The binder is cast to the service's own type; install mode is set before the first
			// download starts.
			mDownloadBinder= (DownLoadService.DownloadBinder)iBinder;
			if(mDownloadBinder!=null){
				Log.v("upgradeVersion:","startDownload");
				mDownloadBinder.setInstallMode(false);
				long downId=mDownloadBinder.startDownload(downloadUrl);
				startCheckProgress(downId);
			}

		}
		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			Log.v("upgradeVersion:","onServiceDisconnected");
			// With the binder cleared, the filter in startCheckProgress drops every tick, and the
			// next upgradeVersion binds again instead of reusing it.
			mDownloadBinder=null;
		}
	};

	/**
	 * Receives progress values on the main thread; onSubscribe keeps the Disposable so a later
	 * upgrade or onDestroy can stop the polling.
	 */
	private class ProgressObserver implements Observer<Integer> {
		@Override
		public void onSubscribe(Disposable disposable) {
			mDisposable = disposable;
		}
		@Override
		public void onNext(Integer integer) {
			mProgressBar.setProgress(integer);
		}

		@Override
		public void onError(Throwable throwable) {
			throwable.printStackTrace();
			Toast.makeText(MainActivity.this, "出错", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onComplete() {
			// Forced to 100 because takeUntil can finish on a value above 100, and the bar should
			// end full.
			mProgressBar.setProgress(100);
			Toast.makeText(MainActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
		}
	}


	private void startCheckProgress(final long downId) {

		// Polls first after 100 ms, then every 200 ms, on the io scheduler. Ticks are skipped
		// while no binder is bound. takeUntil passes the first value of 100 or more and then
		// completes. distinct drops any value already seen, not only repeats in a row: 40, 40, 55,
		// 40 gives 40 and 55.
		Observable.interval(100, 200, TimeUnit.MILLISECONDS, Schedulers.io())
				.filter(tick -> mDownloadBinder != null)
				.map(aLong -> mDownloadBinder.getProgress(downId))
				.takeUntil(integer -> integer >= 100)
				.distinct()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressObserver());
	}
	//弹出Alert
	public  static void  showAlert(String str){
		// Only logs the text; no dialog is shown.
		Log.v("LayaBox log", str);
	}
	//注册微信
	public  void registerToWX(){
		Log.v("注册微信", "注册微信");
	    mWXapi = WXAPIFactory.createWXAPI(this,WX_APP_ID, false);
		mWXapi.registerApp(WX_APP_ID);
	}

	//发起微信登陆
    public static void wxLogin(String str) {
		// Returns early with a toast when WeChat is not installed; otherwise it sends an auth
		// request with the userinfo scope. Nothing in this class receives the reply.
		Log.v("调用登录", "登录");
    	//判断手机是否安装微信
        if(!mWXapi.isWXAppInstalled()){
	          Toast.makeText(myActivity, "您还未安装微信客户端",Toast.LENGTH_SHORT).show();
	          return;
        }
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "skit_wx_login";
		mWXapi.sendReq(req);
	}

	//调用微信分享
	public static void  wxShare(String content){
		Log.v("分享1",content);
		WXTextObject textObj = new WXTextObject();
		textObj.text=content;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description =content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is "text" plus the current millisecond count, for example "text12345"
		// at 12345 ms, so requests sent in different milliseconds get different ids.
		req.transaction = buildTransaction("text");
		req.message = msg;
		mWXapi.sendReq(req);
	}

	private static String buildTransaction(final String type) {
		// A null type yields just the millisecond count.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}


	//显示toast内容
  	public  static void showStrToast(String str){
		Log.v("Toast:",str);
		// Posted to the UI thread so the game can call this from any thread; str is captured by
		// the Runnable.
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(myActivity, str, Toast.LENGTH_SHORT).show();
			}
		});
	}

	//初始化激励广告
	public void initRewardAd(){
		mRewardVideoAd = new ATRewardVideoAd(this, "YOUR_REWARD_PLACEMENT_ID");//激励广告单元
		mRewardVideoAd.load();

		// Each playback event is mapped to a game JavaScript call: start to playVideoSuccess, end
		// to playVideoComplete, a play failure or a close to closeVideo, and a reward to
		// getVideoReward.
		mRewardVideoAd.setAdListener(new ATRewardVideoListener() {

			@Override
			public void onRewardedVideoAdLoaded() {

			}

			@Override
			public void onRewardedVideoAdFailed(AdError adError) {

			}

			@Override
			public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
				ConchJNI.RunJS("WxApi.playVideoSuccess()");
			}

			@Override
			public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
				ConchJNI.RunJS("WxApi.playVideoComplete()");
			}

			@Override
			public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
				ConchJNI.RunJS("WxApi.closeVideo()");
			}

			@Override
			public void onRewardedVideoAdClosed(ATAdInfo entity) {
				// Loads the next ad as soon as one closes, so a later showRewardAd has one to
				// show.
				mRewardVideoAd.load();
				ConchJNI.RunJS("WxApi.closeVideo()");
			}

			@Override
			public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

			}

			@Override
			public void onReward(ATAdInfo entity) {
				Log.v("ATAdInfo",entity.toString());
				ConchJNI.RunJS("WxApi.getVideoReward()");
			}
		});
	}

	//激励视频
	public static void showRewardAd(){
		// Shows the ad on the current activity; readiness is not checked here.
		mRewardVideoAd.show(myActivity);

	}

	//初始化首页广告
	public void  initBanner(){
		Log.v("Banner","初始化banner");
		mBannerView = new ATBannerView(myActivity);
		mBannerView.setPlacementId("YOUR_BANNER_PLACEMENT_ID");//广告单元
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int w =  dm.widthPixels;
		// Width is the full screen and height a quarter of it: on a 1080 px wide screen the banner
		// is 1080 by 270 px.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(w, (int)(w/4.0f));
		flp.bottomMargin = 0;
		mBannerView.setLayoutParams(flp);
		FrameLayout mainFl=findViewById(R.id.banner_container);
		mainFl.addView(mBannerView);
		mBannerView.setBannerAdListener(new ATBannerListener() {
			@Override
			public void onBannerLoaded() {
				Log.v("Banner","Banner加载完成");
				// A freshly loaded banner starts hidden at margin 0 and stays hidden until the
				// game calls visibleBanner with v set to true.
				visibleBanner("{v:false,btm:0}");
			}

			@Override
			public void onBannerFailed(AdError adError) {
				Log.e("ContentValues", "onBannerFailed:" + adError.getFullErrorInfo());
			}

			@Override
			public void onBannerClicked(ATAdInfo entity) {

			}

			@Override
			public void onBannerShow(ATAdInfo entity) {

			}

			@Override
			public void onBannerClose(ATAdInfo entity) {
				// A closed banner is removed from its container; later visibleBanner calls still
				// edit its params, but it is no longer on screen.
				if(mBannerView != null && mBannerView.getParent() != null) {
					((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
				}
			}

			@Override
			public void onBannerAutoRefreshed(ATAdInfo entity) {

			}

			@Override
			public void onBannerAutoRefreshFail(AdError adError) {
				Log.e("ContentValues", "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
			}
		});

		mBannerView.loadAd();
	}

	//显示小Banner，false隐藏，
	public static void  visibleBanner(String settingStr){
		// Parses settings such as {v:true,btm:120}; org.json accepts the unquoted keys. That
		// example sets a 120 px bottom margin and makes the banner visible. A missing key or bad
		// JSON throws JSONException, which is printed, and the banner is left as it was.
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject=new JSONObject(settingStr);
					int bottom=jsonObject.getInt("btm");
					boolean visible=jsonObject.getBoolean("v");
					FrameLayout.LayoutParams flp=(FrameLayout.LayoutParams) mBannerView.getLayoutParams();
					flp.bottomMargin =bottom;
					mBannerView.setLayoutParams(flp);
					// INVISIBLE, not GONE, so the hidden banner keeps its space in the layout.
					mBannerView.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
//----------------------------------------------------BigBanner
	//初始化大banner
	public void  initBigBanner(){
		Log.v("Banner","初始化banner");
		mBigBannerView = new ATBannerView(myActivity);
		mBigBannerView.setPlacementId("YOUR_BIG_BANNER_PLACEMENT_ID");//广告单元
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int w =  dm.widthPixels;
		// Half the screen width as height, twice the small banner's ratio: 1080 px wide gives 1080
		// by 540 px.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(w, (int)(w/2.0f));
		flp.bottomMargin = 0;
		mBigBannerView.setLayoutParams(flp);
		FrameLayout mainFl=findViewById(R.id.banner_container1);
		mainFl.addView(mBigBannerView);
		mBigBannerView.setBannerAdListener(new ATBannerListener() {
			@Override
			public void onBannerLoaded() {
				Log.v("Banner","BigBanner加载完成");
				// Like the small banner, the big one starts hidden until the game asks for it.
				visibleBigBanner("{v:false,btm:0}");
			}

			@Override
			public void onBannerFailed(AdError adError) {
				Log.e("ContentValues", "onBannerFailed:" + adError.getFullErrorInfo());
			}

			@Override
			public void onBannerClicked(ATAdInfo entity) {

			}

			@Override
			public void onBannerShow(ATAdInfo entity) {

			}

			@Override
			public void onBannerClose(ATAdInfo entity) {
				if(mBigBannerView != null && mBigBannerView.getParent() != null) {
					((ViewGroup)mBigBannerView.getParent()).removeView(mBigBannerView);
				}
			}

			@Override
			public void onBannerAutoRefreshed(ATAdInfo entity) {

			}

			@Override
			public void onBannerAutoRefreshFail(AdError adError) {
				Log.e("ContentValues", "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
			}
		});

		mBigBannerView.loadAd();
	}


	//显示大Banner，false隐藏，
	public static void  visibleBigBanner(String settingStr){
		// Same JSON settings and error handling as visibleBanner, applied to the big banner.
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject=new JSONObject(settingStr);
					int bottom=jsonObject.getInt("btm");
					boolean visible=jsonObject.getBoolean("v");
					FrameLayout.LayoutParams flp=(FrameLayout.LayoutParams) mBigBannerView.getLayoutParams();
					flp.bottomMargin =bottom;
					mBigBannerView.setLayoutParams(flp);
					mBigBannerView.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}


	//加载插屏广告
	public void  initInterstitialAd(){
		mInterstitialAd = new ATInterstitial(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
		mInterstitialAd.setAdListener(new ATInterstitialListener() {
			@Override
			public void onInterstitialAdLoaded() {//广告加载成功回调

			}

			@Override
			public void onInterstitialAdLoadFail(AdError adError) {//广告加载失败回调
				Log.e("ContentValues", "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
			}

			@Override
			public void onInterstitialAdClicked(ATAdInfo entity) {//广告点击回调

			}

			@Override
			public void onInterstitialAdShow(ATAdInfo entity) {//广告展示回调

			}

			@Override
			public void onInterstitialAdClose(ATAdInfo entity) {//广告关闭回调，重新加载
				// Reloads after each close so the next showInterstitialAd finds an ad ready.
				mInterstitialAd.load();
			}

			@Override
			public void onInterstitialAdVideoStart(ATAdInfo entity) {//视频播放开始回调
			}

			@Override
			public void onInterstitialAdVideoEnd(ATAdInfo entity) {//视频播放结束回调
			}

			@Override
			public void onInterstitialAdVideoError(AdError adError) {//视频播放失败回调
				Log.e("ContentValues", "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
			}

		});

				/**
				 * 开始加载广告素材
				 */
		mInterstitialAd.load();
	}

	public static void  showInterstitialAd(){
		// When no ad is ready this call shows nothing and only starts a load, so a later call can
		// show it.
		if(mInterstitialAd.isAdReady()){
			mInterstitialAd.show(myActivity);
		}else{
			mInterstitialAd.load();
		}
	}

	//网络连接失败时提示打开网络设置
	public void settingNetwork(final Context p_context, final int p_nType) {
		// "Yes" opens network settings via startActivityForResult with p_nType as the request
		// code; "No" cancels the dialog and finishes the activity.
		AlertDialog.Builder builder1 = new AlertDialog.Builder(p_context);
		builder1
				.setTitle("连接失败，请检查网络或与开发商联系")
				.setMessage("是否对网络进行设置?");
		builder1.setPositiveButton("是",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						try {
							Intent intent = null;
							// Levels above Gingerbread MR1 (10) use the generic wireless settings
							// action; older ones use an explicit settings component. Any failure to
							// launch is only logged.
							if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
								intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
							else {
								intent = new Intent();
								ComponentName comp = new ComponentName(	"com.android.settings",	"com.android.settings.WirelessSettings");
								intent.setComponent(comp);
								intent.setAction("android.intent.action.VIEW");
								}
							((Activity) p_context).startActivityForResult(intent,p_nType);
						} catch (Exception e) {
							e.printStackTrace();
							}
						}
					});
		builder1.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
						dialog.cancel();
						((Activity) p_context).finish();
					}
				});

		AlertDialog alertDialog1 = builder1.create();
		// Taps outside the dialog do not dismiss it, so the user must pick one of the two buttons.
		alertDialog1.setCanceledOnTouchOutside(false);
		alertDialog1.show();
		}


		public boolean isOpenNetwork(Context context) {
			// Returns true for every context, so checkApkUpdate always takes its update branch.
			return true;
		}

	public void checkApkUpdate(Context p_context, ValueCallback<Integer> callback) {
		if (isOpenNetwork(p_context)) {
			// IsHandleUpdateAPK defaults to "0"; in that case the callback gets 1 at once,
			// otherwise AutoUpdateAPK decides and its value is passed on unchanged.
			if("0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
				Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
				callback.onReceiveValue(1);
			}
			else {
				Log.e("0", "==============Java流程 checkApkUpdate");
				new AutoUpdateAPK(p_context, new ValueCallback<Integer>() {
					@Override
					public void onReceiveValue(Integer value) {
						Log.e("", ">>>>>>>>>>>>>>>>>>");
						callback.onReceiveValue(value);
					}
				});
			}
 		} else {
 			settingNetwork(p_context, AR_CHECK_UPDATE);
 		}

 	}

 	public void checkApkUpdate(Context p_context) {
 		// The config is loaded from the classpath assets before the overload below reads
 		// IsHandleUpdateAPK from it.
 		InputStream stream = getClass().getResourceAsStream("/assets/config.ini");
		config.GetInstance().init(stream);
 		checkApkUpdate(p_context, new ValueCallback<Integer>() {
 			@Override
			public void onReceiveValue(Integer value) {
				// A value of 1 builds the engine; any other value closes the activity.
				if (value == 1) {
					initEngine();															
				} else {
					finish();
				}
			}
 		});
 	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matches the code settingNetwork was given, so returning from network settings runs the
		// update check again.
		if (requestCode == AR_CHECK_UPDATE) {
			checkApkUpdate(this);
		}
	 }

		/**
		 * 生命周期：暂停游戏
		 */
	@Override protected void onPause() {
				// AppLog is always told of the pause, but the engine and the game's pauseGame call
				// wait until isLoad is true.
				Log.v("onGame","pause");
				super.onPause();
				AppLog.onPause(this);
				if(isLoad)
				mPlugin.game_plugin_onPause();
				if(isLoad)
				ConchJNI.RunJS("WxApi.pauseGame()");
	}
		/**
		 * 生命周期：恢复游戏
		 */
	@Override protected void onResume() {
			Log.v("onGame","resume");
			super.onResume();
			// Mirrors onPause: AppLog always, then the engine and the game's resumeGame only after
			// the engine has loaded.
			AppLog.onResume(this);
			if(isLoad)
			mPlugin.game_plugin_onResume();
			if(isLoad)
			ConchJNI.RunJS("WxApi.resumeGame()");

	}
	/**
	 * 生命周期：Activity正在被终止
	 *
	 */
	@Override
	protected void onDestroy(){
		// Polling is stopped and the service unbound before super.onDestroy; unbinding is done
		// only while a binder is held, since that is when the service is bound.
		if (mDisposable != null)
			mDisposable.dispose();
		if (mDownloadBinder != null)
			unbindService(mConnection);
		super.onDestroy();
		if(isLoad)
		mPlugin.game_plugin_onDestory();
		wakeUpAdapter = null;
	}

	@Override
  	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key to the default handling, so Back finishes the activity as usual.
        return super.onKeyDown(keyCode, event);   
    }   

}
