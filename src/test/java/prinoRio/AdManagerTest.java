/*
 * Drives the AdManager calls against a launched app and checks what comes back under the
 * ExportJavaFunction log tag. It covers reward video readiness and reward, interstitial gating by
 * level and by resume, banner placement, message ad layout and click, a splash on a later launch,
 * and the red-envelope limit. Most tests launch through launch(), which clears ShadowLog so
 * heard() sees only that test's own messages. The ad stubs call back through the main looper, so
 * most checks follow AppLauncher.idle().
 */
package prinoRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.minigame.lib_csjmsdk.R;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.csjmsdk.activity.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import demo.AppLauncher;
import demo.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	// a launch in the same test process finds the mediation layer of the launch before it
	private static ActivityController<MainActivity> launch() {
		ActivityController<MainActivity> controller = AppLauncher.launch();
		// Clearing after the launch drops startup log lines, so the indexes used with heard()
		// start at this test's first call.
		ShadowLog.clear();
		return controller;
	}

	private static List<String> heard() {
		return AppLauncher.logs("ExportJavaFunction");
	}

	/**
	 * Counts exact matches only, so a message with any other trailing text is not counted.
	 */
	private static int heard(String message) {
		return Collections.frequency(heard(), message);
	}

	@Test
	public void rewardedVideoRewardsTheScriptAndFailsWhenNoneIsReady() {
		launch();
		// The video loaded at launch answers 1; showing it uses it up, so the next check gives 0
		// and the second show finds none ready. The first show's success is only delivered on
		// idle, so it comes fourth.
		AdManager.CheckVideoAdStatus();
		AdManager.ShowVideoAd("double_gold");
		AdManager.CheckVideoAdStatus();
		AdManager.ShowVideoAd();
		AppLauncher.idle();

		assertEquals("AdManager.CheckVideoAdStatus: 1", heard().get(0));
		assertEquals("AdManager.CheckVideoAdStatus: 0", heard().get(1));
		assertEquals("AdManager.ShowVideoAd: no reward video ready", heard().get(2));
		assertEquals("AdManager.ShowVideoAd: success", heard().get(3));
		// The test expects a video to be loaded again after the shown one closes, so readiness is
		// back to 1.
		AdManager.CheckVideoAdStatus();
		assertEquals("AdManager.CheckVideoAdStatus: 1", heard().get(4));
	}

	@Test
	public void interstitialClosesToTheScriptWithLevelGatingAndAwakenSkip() throws Exception {
		ActivityController<MainActivity> controller = launch();
		// pass_level is expected to show with no level check.
		AdManager.ShowInterstitial("pass_level");
		AppLauncher.idle();
		assertEquals(1, heard("AdManager.ShowInterstitial: 1"));

		// level_up starts at 3 and shows every 2 levels
		AdManager.ShowInterstitial("level_up_2");
		AdManager.ShowInterstitial("level_up_4");
		AppLauncher.idle();
		// Still one: level 2 is below the start 3, and 4 is not on the 3, 5, 7 steps; 5 is, so the
		// count becomes 2.
		assertEquals(1, heard("AdManager.ShowInterstitial: 1"));
		AdManager.ShowInterstitial("level_up_5");
		AppLauncher.idle();
		assertEquals(2, heard("AdManager.ShowInterstitial: 1"));

		// the resume that follows an ad is no wake-up; the next one is
		controller.pause().resume();
		AppLauncher.idle();
		assertEquals(2, heard("AdManager.ShowInterstitial: 1"));
		controller.pause().resume();
		AppLauncher.idle();
		assertEquals(3, heard("AdManager.ShowInterstitial: 1"));

		// without a start level and gap every level_up shows; a gap of zero shows every level from the start
		setExtraParam("level_up", "");
		AdManager.ShowInterstitial("level_up_2");
		AppLauncher.idle();
		// The setting reads start#gap. The empty setting let level 2 show (4). Under 3#0, level 2
		// is below the start and level 4 shows (5).
		setExtraParam("level_up", "3#0");
		AdManager.ShowInterstitial("level_up_2");
		AdManager.ShowInterstitial("level_up_4");
		AppLauncher.idle();
		assertEquals(5, heard("AdManager.ShowInterstitial: 1"));
	}

	private static void setExtraParam(String name, String value) throws Exception {
		// Reads SdkManager's private static sConfig and edits its extraParams object in place. It
		// throws if the field or the extraParams object is absent.
		Field config = SdkManager.class.getDeclaredField("sConfig");
		config.setAccessible(true);
		((JSONObject) config.get(null)).getJSONObject("extraParams").put(name, value);
	}

	@Test
	public void bannerIsPlacedInTheBannerLayerAndHidden() {
		MainActivity activity = launch().get();
		FrameLayout wrap = (FrameLayout) activity.findViewById(com.xnhd.apk.R.id.wrap_banner);

		AdManager.ShowBannerAd();
		AppLauncher.idle();
		// The banner enters wrap_banner only once its load is delivered on idle.
		assertEquals(1, wrap.getChildCount());
		View banner = wrap.getChildAt(0);
		assertTrue(banner.isAttachedToWindow());
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// 50 dp, the height of the stub's size-1 banner, rounded the way the stub rounds; at
		// density 2 that is 100 px.
		assertEquals((int) (50 * dm.density + 0.5f), banner.getHeight());
		int[] at = new int[2];
		banner.getLocationOnScreen(at);
		// The banner's bottom edge must meet the bottom of the decor view.
		assertEquals(activity.getWindow().getDecorView().getHeight(), at[1] + banner.getHeight());

		AdManager.HideBannerAd();
		// Hiding empties the layer at once, with no idle needed.
		assertEquals(0, wrap.getChildCount());
	}

	@Test
	public void messageAdIsPlacedWithItsLayoutAndItsClickReachesTheScript() {
		MainActivity activity = launch().get();
		AdManager.ShowNativeAd("{\"top\":200,\"left\":100,\"width\":400,\"height\":300,\"extra\":\"msg_home\"}");

		List<String> log = AppLauncher.logs("LogInfo");
		String type = null;
		for (String line : log) {
			if (line.startsWith("csj msdk msg type:")) {
				type = line.substring("csj msdk msg type:".length());
			}
		}
		// The type logged last decides the layout: 2 small, 3 large, 4 group, 5 video; no type or
		// any other type means vertical. shape() then compares only view classes, ids and nesting.
		int layout = "2".equals(type) ? R.layout.listitem_ad_small_pic : "3".equals(type) ? R.layout.listitem_ad_large_pic
				: "4".equals(type) ? R.layout.listitem_ad_group_pic : "5".equals(type) ? R.layout.listitem_ad_large_video
				: R.layout.listitem_ad_vertical_pic;
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The ad layer is taken as the last child of the content view.
		FrameLayout layer = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
		View ad = layer.getChildAt(0);
		assertEquals(shape(LayoutInflater.from(activity).inflate(layout, null)), shape(ad));

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int width = (int) (300 * dm.density + 0.5f);
		int height = (int) (240 * dm.density + 0.5f);
		// The ad is 300×240 dp whatever size the JSON asks for. The margins place its centre at
		// the screen centre plus x and minus y. For a 720×1280 px screen at density 2: width 600,
		// height 480, x = 100 + 200 − 360 = −60, y = 360 − 200 = 160, leftMargin = 360 − 60 − 300
		// = 0, topMargin = 640 − 160 − 240 = 240.
		int x = 100 + 400 / 2 - dm.widthPixels / 2;
		int y = dm.widthPixels / 2 - 200;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
		assertEquals(dm.widthPixels / 2 + x - width / 2, params.leftMargin);
		assertEquals(dm.heightPixels / 2 - y - height / 2, params.topMargin);

		// A click on the title view is expected to reach the script as a ShowNativeAd message with
		// empty text.
		ad.findViewById(R.id.tv_listitem_ad_title).performClick();
		assertEquals(1, heard("AdManager.ShowNativeAd: "));

		AdManager.DestroyNativeAd();
		assertEquals(0, layer.getChildCount());
		assertEquals(1, heard("AdManager.DestroyNativeAd: true"));
	}

	/**
	 * Builds class name plus id for each view, with children in brackets, depth first. Text and
	 * sizes are left out, so two trees match when only their structure matches.
	 */
	private static String shape(View view) {
		StringBuilder out = new StringBuilder(view.getClass().getSimpleName() + view.getId());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append('(').append(shape(((ViewGroup) view).getChildAt(i))).append(')');
			}
		}
		return out.toString();
	}

	@Test
	public void splashAdAndFirstEnterEventOnlyOnTheirOwnLaunches() throws InterruptedException {
		MainActivity first = AppLauncher.launch().get();
		// Sleeps in real time, so a Timer-driven splash start would have fired before the check.
		Thread.sleep(1700);
		AppLauncher.idle();
		assertEquals(null, shadowOf(first).getNextStartedActivity());

		// Snapshots the live threads so that only those created by the second launch remain. Of
		// these, only threads with java.util.Timer's default "Timer-" name are kept, and exactly
		// one is expected.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		MainActivity game = AppLauncher.launch().get();
		Set<Thread> timers = new HashSet<>(Thread.getAllStackTraces().keySet());
		timers.removeAll(before);
		timers.removeIf(thread -> !thread.getName().startsWith("Timer-"));
		assertEquals(1, timers.size());
		// The first-enter event must be logged once across both launches, only by the second.
		assertEquals(1, Collections.frequency(AppLauncher.logs("MobclickAgent"), "onEvent FristEnterGameLoading"));
		Intent intent = null;
		// Polls up to 30 times at 100 ms, about 3 s, draining the main looper each time.
		for (int i = 0; i < 30 && intent == null; i++) {
			Thread.sleep(100);
			AppLauncher.idle();
			intent = shadowOf(game).getNextStartedActivity();
		}
		assertNotNull(intent);
		assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("5130000", intent.getStringExtra("csjAppId"));
		assertEquals("887200001", intent.getStringExtra("csjPlacementId"));
		// the splash timer's thread ends once the splash is shown
		for (Thread timer : timers) {
			// join waits at most 1 s; a thread still alive after that fails the test with its name
			// as the message.
			timer.join(1000);
			assertFalse(timer.getName(), timer.isAlive());
		}

		// Robolectric records started activities without running them, so the splash is built by
		// hand from the captured intent.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		AppLauncher.idle();
		FrameLayout container = (FrameLayout) splash.findViewById(R.id.splash_container);
		assertEquals(1, container.getChildCount());
		assertFalse(splash.isFinishing());

		// Advances the main looper's clock by 4 s and runs whatever falls due. By then the splash
		// has finished itself, while the game activity stays.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(splash.isFinishing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void redEnvelopeIsOfferedUntilTheLimit() {
		// Y before any amount and again after 60; after 40 more, a total of 100, N. So the limit
		// the app applies lies above 60 and at most 100.
		launch();
		AdManager.CheckRedEnvelopeStatus();
		AdManager.AddRedEnvelopeAmount("60");
		AdManager.CheckRedEnvelopeStatus();
		AdManager.AddRedEnvelopeAmount("40");
		AdManager.CheckRedEnvelopeStatus();

		assertEquals(2, heard("AdManager.checkRedEnvelopeStatus: Y"));
		assertEquals("AdManager.checkRedEnvelopeStatus: N", heard().get(2));
	}
}
