/*
 * Robolectric tests driving MainActivity through AppLauncher. They check what a player sees and
 * what reaches the SDKs by reading each SDK's log tag: MobclickAgent, Tracking, QiLinTrans, and
 * ExportJavaFunction for calls into the game script. They cover the splash and banner layer,
 * refused permissions, missing metadata, loading progress, back and exit handling, and script
 * analytics.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xnhd.apk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import prinoRio.ApkManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstLaunchShowsSplashEngineAndBannerLayerAndLogsFirstEnter() {
		MainActivity activity = AppLauncher.launch().get();

		// The loading dialog is the last dialog opened and still shows after launch.
		assertSame(MainActivity.mSplashDialog, ShadowDialog.getLatestDialog());
		assertTrue(MainActivity.mSplashDialog.isShowing());
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The content root holds exactly two views: a plain View first, then the banner layer.
		assertEquals(2, content.getChildCount());
		assertEquals("android.view.View", content.getChildAt(0).getClass().getName());
		assertTrue(activity.findViewById(R.id.wrap_banner) instanceof FrameLayout);
		// The first-enter event is sent exactly once per launch.
		assertEquals(1, Collections.frequency(AppLauncher.logs("MobclickAgent"), "onEvent FristEnterGameLoading"));
	}

	@Test
	public void refusedPermissionsShowToastOpenSettingsAndStillStartTheGame() {
		// Built without AppLauncher.launch, so the test can refuse the permission request itself.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppLauncher.answerPermissions(activity, false);

		// A refusal shows this toast and opens the app's details settings page, yet the game, the
		// banner layer and the ad SDK still start.
		assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:com.xnhd.apk", settings.getDataString());
		assertTrue(MainActivity.mSplashDialog.isShowing());
		assertNotNull(activity.findViewById(R.id.wrap_banner));
		// SdkManager.init ran even though permissions were refused.
		assertTrue(AppLauncher.logs("LogInfo").contains("init appId: 5120000, channel: channel_default"));
	}

	@Test
	public void missingMetaDataFallsBackToPortraitAndSkipsOnlyThatSdk() {
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.xnhd.apk");
		// Removes all application metadata and the Reyun app id from every activity that has
		// metadata.
		info.applicationInfo.metaData = null;
		for (ActivityInfo activityInfo : info.activities) {
			if (activityInfo.metaData != null) {
				activityInfo.metaData.remove("reyunappid");
			}
		}
		MainActivity activity = AppLauncher.launch().get();

		// With no metadata, orientation falls back to sensor portrait.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
		// Only the SDK whose id is missing is skipped; QiLin still initializes from its own
		// values.
		assertTrue(AppLauncher.logs("Tracking").isEmpty());
		assertTrue(AppLauncher.logs("QiLinTrans").contains("init qilin_app_id channel_default"));
	}

	@Test
	public void loadingProgressShowsPercentAndSplashGoesWhenStalledOrHidden() throws InterruptedException {
		AppLauncher.launch();
		SplashDialog splash = MainActivity.mSplashDialog;
		TextView percent = (TextView) splash.findViewById(R.id.splash_percent);

		// The progress arrives as a string and is shown as "42%" once the UI thread runs.
		ApkManager.setLoadingProgress("42");
		AppLauncher.idle();
		assertEquals("42%", percent.getText().toString());
		// Polls up to 40 times 100 ms, about four seconds, for the dialog to close on its own
		// while loading stalls.
		for (int i = 0; i < 40 && splash.isShowing(); i++) {
			Thread.sleep(100);
			AppLauncher.idle();
		}
		assertFalse(splash.isShowing());

		// Shown again so hideLoadingView can be checked to close it right after a progress update.
		splash.showSplash();
		ApkManager.setLoadingProgress("10");
		ApkManager.hideLoadingView();
		AppLauncher.idle();
		assertFalse(splash.isShowing());
	}

	@Test
	public void backOpensExitDialogWithInterstitialAndConfirmEndsTheApp() {
		MainActivity activity = AppLauncher.launch().get();

		// Back opens the exit dialog and, once idle, asks the script to show an interstitial.
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		AppLauncher.idle();
		assertTrue(AppLauncher.logs("ExportJavaFunction").contains("AdManager.ShowInterstitial: 1"));
		// The negative button only closes the dialog.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppLauncher.idle();
		assertFalse(dialog.isShowing());

		// While the back flag is set, PressBack does not open the dialog; clearing it lets
		// PressBack open it again.
		ApkManager.setBackBtnPress(true);
		ApkManager.PressBack();
		assertFalse(dialog.isShowing());
		ApkManager.setBackBtnPress(false);
		ApkManager.PressBack();
		assertTrue(dialog.isShowing());

		// Confirming reports the play duration to Tracking, finishes the activity and kills the
		// process.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppLauncher.idle();
		assertTrue(AppLauncher.logs("Tracking").contains("setAppDuration 0"));
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void exitGameEndsTheApp() {
		MainActivity activity = AppLauncher.launch().get();
		// Kill records from earlier tests are cleared, so only ExitGame's kill is counted.
		ShadowProcess.clearKilledProcesses();
		ApkManager.ExitGame();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void scriptEventsAndErrorsReachAnalytics() {
		AppLauncher.launch();
		ApkManager.updateUmengEvent("pass");
		ApkManager.updateUmengEvent("shop", "gold");
		// 12.6 is sent as 13, so numeric values are rounded, and an empty parameter string is sent
		// as null.
		ApkManager.updateUmengEvent("score", 12.6);
		ApkManager.updateUmengEventWithParam("level", "{\"lv\":3}");
		ApkManager.updateUmengEventWithParam("empty", "");
		// Script errors go to analytics as reported errors, and CheckChannel's answer reaches the
		// script as 7.
		ApkManager.ReportJSError("TypeError: x is undefined");
		ApkManager.CheckChannel();

		assertTrue(AppLauncher.logs("MobclickAgent").containsAll(Arrays.asList(
				"onEvent pass", "onEventObject shop {value=gold}", "onEventObject score {value=13}",
				"onEventObject level {lv=3}", "onEventObject empty null", "reportError TypeError: x is undefined")));
		assertTrue(AppLauncher.logs("ExportJavaFunction").contains("ApkManager.CheckChannel: 7"));
	}
}
