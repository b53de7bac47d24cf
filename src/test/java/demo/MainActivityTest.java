/*
 * Robolectric tests that drive MainActivity and DownLoadService through their start, permission,
 * ad, WeChat, attribution, upgrade and lifecycle paths. They check results through log lines
 * written by the ad, analytics, engine and attribution classes, and through shadow records of
 * started activities, toasts, dialogs and broadcasts. Helpers launch the activity with or without
 * READ_PHONE_STATE already granted, and read logged messages by tag. Many checks read static
 * fields of MainActivity, so each test first sets up its own activity before touching them.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.anythink.interstitial.api.ATInterstitial;
import com.tencent.tmgp.fndcz.game.R;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import layaair.game.config.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Permissions, broadcasts and started activities are all recorded on this application's
	 * shadow, which the assertions read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Granting before building means the activity already holds the permission when it is created.
	 * setup() runs it through create, start and resume until visible.
	 */
	private ActivityController<MainActivity> launch(boolean granted, Intent intent) {
		if (granted)
			shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	private MainActivity start(boolean granted) {
		return launch(granted, null).get();
	}

	/**
	 * Keeps only the message text of each entry logged under the tag, in logging order.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	/**
	 * Polls up to 250 times with 20 ms sleeps, about 5 seconds in all, draining the main looper
	 * each round so posted UI updates run. If the condition never holds, the final assert fails
	 * the test.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void startShowsTheGameAndAsksForPhoneState() {
		// Without the permission, the game should still be shown and the permission requested, but
		// the ad SDK must not be initialised yet.
		MainActivity activity = start(false);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(MainActivity.mSplashDialog.isShowing());
		// The first broadcast sent on start is WeChat's app-register action.
		assertEquals("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER", shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertEquals(1, ((FrameLayout) activity.findViewById(R.id.game_container)).getChildCount());
		// The engine's first log line carries both the game URL and the localize flag.
		assertTrue(logs("GameEngine").get(0).contains("gameUrl=http://stand.alone.version/index.js"));
		assertTrue(logs("GameEngine").get(0).contains("localize=true"));
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertTrue(logs("ATSDK").isEmpty());
	}

	@Test
	public void grantedPermissionSetsUpSdksAndAds() {
		MainActivity activity = start(false);
		// Request code 1 with a grant should run the whole setup: ad SDK and AppLog init, the
		// splash ad screen, both banners, a ready interstitial and OpenInstall.
		activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
		assertTrue(logs("ATSDK").contains("init appId=YOUR_TOPON_APP_ID appKey=YOUR_TOPON_APP_KEY"));
		assertTrue(logs("AppLog").contains("init appId=YOUR_APPLOG_APP_ID channel=insect_battle uriConfig=0 enablePlay=true abEnable=true autoStart=true"));
		// No registration event is reported before login.
		assertFalse(logs("GameReportHelper").contains("register method=wechat success=true"));
		assertEquals(SplashAdShowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(MainActivity.mBannerView, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0));
		assertEquals(MainActivity.mBigBannerView, ((ViewGroup) activity.findViewById(R.id.banner_container1)).getChildAt(0));
		assertTrue(MainActivity.mInterstitialAd.isAdReady());
		assertTrue(logs("OpenInstall").contains("init com.tencent.tmgp.fndcz.game"));
	}

	@Test
	public void permissionDenialAndOtherCodesInitialiseToo() {
		MainActivity activity = start(false);
		// A denial still runs the same initialisation as a grant.
		activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
		assertTrue(logs("ATSDK").contains("init appId=YOUR_TOPON_APP_ID appKey=YOUR_TOPON_APP_KEY"));
		MainActivity.showRewardAd();
		// After a denial, the reward flow is asserted to end by telling the game closeVideo.
		assertEquals("RunJS WxApi.closeVideo()", logs("ConchJNI").get(logs("ConchJNI").size() - 1));
		// Clears earlier logs so the next check can only see init lines from the call below.
		ShadowLog.clear();
		// An unrelated request code with empty arrays also triggers init, so initialisation
		// depends on neither the code nor the result.
		activity.onRequestPermissionsResult(2, new String[0], new int[0]);
		assertTrue(logs("ATSDK").contains("init appId=YOUR_TOPON_APP_ID appKey=YOUR_TOPON_APP_KEY"));
	}

	@Test
	public void splashAdScreenShowsTheAdThenCloses() {
		MainActivity activity = start(true);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Replays the intent MainActivity started. The ad loads and shows during setup, adds one
		// view to the container and dismisses, so the activity is already finishing.
		SplashAdShowActivity splash = Robolectric.buildActivity(SplashAdShowActivity.class, intent).setup().get();
		assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildCount());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void rewardVideoTellsTheGameAndReloads() {
		start(true);
		ShadowLog.clear();
		MainActivity.showRewardAd();
		// The game hears, in this order: play success, complete, reward, then close.
		assertEquals(Arrays.asList("RunJS WxApi.playVideoSuccess()", "RunJS WxApi.playVideoComplete()",
				"RunJS WxApi.getVideoReward()", "RunJS WxApi.closeVideo()"), logs("ConchJNI"));
		// Index 1 because the show is logged at index 0, and the reload after closing comes next.
		assertEquals("load YOUR_REWARD_PLACEMENT_ID", logs("ATRewardVideoAd").get(1));
	}

	@Test
	public void interstitialShowsWhenReadyElseOnlyLoads() {
		MainActivity activity = start(true);
		ShadowLog.clear();
		MainActivity.showInterstitialAd();
		// A ready ad is shown and then reloaded straight away.
		assertEquals(Arrays.asList("show YOUR_INTERSTITIAL_PLACEMENT_ID", "load YOUR_INTERSTITIAL_PLACEMENT_ID"), logs("ATInterstitial"));
		// A fresh instance that was never loaded is not ready, so showing it only loads. That
		// gives a third entry and no new show.
		MainActivity.mInterstitialAd = new ATInterstitial(activity, "NOT_LOADED");
		MainActivity.showInterstitialAd();
		assertEquals("load NOT_LOADED", logs("ATInterstitial").get(2));
		assertEquals(3, logs("ATInterstitial").size());
	}

	@Test
	public void bannersFollowTheGameSettings() {
		start(true);
		View banner = MainActivity.mBannerView;
		assertEquals(View.INVISIBLE, banner.getVisibility());
		// The game passes loose JSON-like text, in which v sets visibility and btm sets the bottom
		// margin.
		MainActivity.visibleBanner("{v:true,btm:40}");
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(40, ((FrameLayout.LayoutParams) banner.getLayoutParams()).bottomMargin);
		// The test asserts that {v:false} leaves the banner visible.
		MainActivity.visibleBanner("{v:false}");
		assertEquals(View.VISIBLE, banner.getVisibility());
		MainActivity.visibleBigBanner("{v:true,btm:20}");
		assertEquals(View.VISIBLE, MainActivity.mBigBannerView.getVisibility());
		assertEquals(20, ((FrameLayout.LayoutParams) MainActivity.mBigBannerView.getLayoutParams()).bottomMargin);
		// A tap closes the banner, and closing detaches it from its parent.
		banner.performClick();
		assertNull(banner.getParent());
	}

	@Test
	public void wechatLoginAndShare() {
		start(true);
		// With no WeChat package installed, login only shows a toast.
		MainActivity.wxLogin("");
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(wechat);
		MainActivity.wxLogin("");
		// Once the package exists, login starts an activity in WeChat's package, and its extras
		// are checked below.
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", login.getComponent().getPackageName());
		assertEquals(1, login.getIntExtra("_wxapi_command_type", 0));
		assertEquals("snsapi_userinfo", login.getStringExtra("_wxapi_sendauth_req_scope"));
		// Share also starts an activity; its extras carry a different command type and the shared
		// text.
		MainActivity.wxShare("hello");
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(2, share.getIntExtra("_wxapi_command_type", 0));
		assertEquals("hello", share.getStringExtra("_wxtextobject_text"));
	}

	@Test
	public void installAttributionReadsWakeUpAndInstallData() {
		// The launch URI carries channel c1 and data d1, and both wake-up and install data are
		// expected to report them.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fndcz://open?channel=c1&data=d1"));
		ActivityController<MainActivity> controller = launch(true, intent);
		// After login, a wechat registration is reported both to AppLog's game helper and to
		// OpenInstall.
		MainActivity.hadLogin();
		assertTrue(logs("GameReportHelper").contains("register method=wechat success=true"));
		assertTrue(logs("OpenInstall").contains("reportRegister"));
		assertTrue(logs("OpenInstall").contains("getWakeUp : wakeupData = AppData{channel=c1, data=d1}"));
		assertTrue(logs("OpenInstall").contains("getInstall : installData = AppData{channel=c1, data=d1}"));
		// A new intent triggers a fresh wake-up read with the new query parameters.
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fndcz://open?channel=c2&data=d2")));
		assertTrue(logs("OpenInstall").contains("getWakeUp : wakeupData = AppData{channel=c2, data=d2}"));
	}

	@Test
	public void accessibilityFollowsTheSystemSetting() {
		start(true);
		// The setting is unset at first, which reads as off.
		assertFalse(MainActivity.checkAccessibility());
		Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
		assertTrue(MainActivity.checkAccessibility());
	}

	@Test
	public void upgradeDownloadsFollowsProgressAndInstalls() throws InterruptedException {
		MainActivity activity = start(true);
		// Creates the service directly and registers its binder, so MainActivity's bindService is
		// handed this very instance.
		DownLoadService service = Robolectric.buildService(DownLoadService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownLoadService.class), service.onBind(null));
		MainActivity.startUpgrade("http://localhost:8080/game.apk");
		// Lets the bind callback and the download start that MainActivity posts actually run.
		shadowOf(Looper.getMainLooper()).idle();
		ProgressBar bar = activity.findViewById(R.id.down_progress);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The DownloadManager fetched by class is the one the service queued into, so its shadow
		// holds the request at index 0.
		DownloadManager downloads = (DownloadManager) service.getSystemService(DownloadManager.class);
		DownloadManager.Request request = shadowOf(downloads).getRequest(0);
		assertEquals(Uri.parse("http://localhost:8080/game.apk"), shadowOf(request).getUri());
		// 250 of 1000 bytes makes getProgress return 250*100/1000 = 25, which the bar should show
		// once the activity polls.
		shadowOf(request).setTotalSize(1000);
		shadowOf(request).setBytesSoFar(250);
		shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
		waitFor(() -> bar.getProgress() == 25);
		// A success status makes getProgress return 100, and the activity then toasts completion.
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		waitFor(() -> bar.getProgress() == 100 && "下载完成".equals(ShadowToast.getTextOfLatestToast()));
		// The first queued download is asserted to have id 0, so this broadcast matches mDownId
		// and the installer should start.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(downloads.getUriForDownloadedFile(0), install.getData());
		// The read grant is required for the installer to open the downloaded file's URI.
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	@Test
	public void toastFromAnyThreadAndAlertLog() throws InterruptedException {
		start(true);
		// Called from a background thread, the toast shows only after the main looper runs, so the
		// call must post to it.
		Thread thread = new Thread(() -> MainActivity.showStrToast("来自游戏"));
		thread.start();
		thread.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("来自游戏", ShadowToast.getTextOfLatestToast());
		// showAlert is checked only through its log line.
		MainActivity.showAlert("提示");
		assertEquals(Arrays.asList("提示"), logs("LayaBox log"));
	}

	@Test
	public void lifecycleReachesEngineGameAndAppLog() {
		ActivityController<MainActivity> controller = launch(true, null);
		ShadowLog.clear();
		// A pause should tell both the game and AppLog.
		controller.pause();
		assertEquals(Arrays.asList("RunJS WxApi.pauseGame()"), logs("ConchJNI"));
		assertEquals(Arrays.asList("onPause MainActivity"), logs("AppLog"));
		controller.resume();
		assertEquals("RunJS WxApi.resumeGame()", logs("ConchJNI").get(1));
		assertEquals("onResume MainActivity", logs("AppLog").get(1));
		// The engine sees pause, resume, pause and destroy; stop adds no engine call.
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("pause", "resume", "pause", "destroy"), logs("GameEngine"));
	}

	@Test
	public void updateCheckFollowsConfigAndNetworkDialog() {
		MainActivity activity = start(false);
		View engineView = ((ViewGroup) activity.findViewById(R.id.game_container)).getChildAt(0);
		// A result for request code 1 replaces the engine view with a new one; with the default
		// config no update check is logged.
		activity.onActivityResult(1, Activity.RESULT_OK, null);
		assertNotSame(engineView, ((ViewGroup) activity.findViewById(R.id.game_container)).getChildAt(0));
		assertTrue(logs("AutoUpdateAPK").isEmpty());

		// With IsHandleUpdateAPK=1, checkApkUpdate should answer 1 through its callback and log
		// one update line.
		config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1".getBytes()));
		// A one-element array lets the lambda write the answer back out.
		int[] answer = new int[1];
		activity.checkApkUpdate(activity, value -> answer[0] = value);
		assertEquals(1, answer[0]);
		assertEquals(1, logs("AutoUpdateAPK").size());

		// The dialog's positive button should open wireless settings for a result; a second
		// dialog's negative button should finish the activity.
		activity.settingNetwork(activity, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		activity.settingNetwork(activity, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyIsTrackedAsAndroidDoes() {
		MainActivity activity = start(false);
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back key-down is consumed and marked for tracking, as Activity's default does, so the
		// matching key-up is delivered as a completed press.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, down));
		assertTrue((down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0);
	}
}
