/*
 * Static entry point the game calls for ads and counters. init reads ad_config.json from assets,
 * hands it to AgentBridge to build the agents, then starts preloading interstitial, reward video
 * and message ads. The parsed config in sConfig is the gate most other methods check first; while
 * it is null they do nothing or return an empty result. Show methods ask AgentBridge for the first
 * agent holding a cached ad, call onFail and restart caching when none does, and remember the
 * shown banner and message state here so the hide methods can undo it.
 */
package com.obnorex.merge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.applog.AppLog;
import com.iqiyi.qilin.trans.QiLinTrans;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * 广告与统计 SDK 的统一入口
 */
public class SdkManager {
    /**
     * Read from the app's assets in init; the JSON needs "agents" and "ads" sections for
     * AgentBridge.init to succeed.
     */
    public static final String CONFIG_FILE = "ad_config.json";
    /**
     * Preferences file holding the running hb amount under HB_AMOUNT_KEY, kept across launches.
     */
    private static final String PREFS_NAME = "Fenix";
    private static final String HB_AMOUNT_KEY = "hbAmount";

    /**
     * Null until init succeeds, and reset to null at the start of every init, so a failed re-init
     * disables the SDK instead of leaving the old config in use.
     */
    private static JSONObject sConfig;
    /**
     * elapsedRealtime taken at the end of a successful init; getGameDuration counts from it.
     */
    private static long sStartTime;
    /**
     * Last container passed to showBanner, emptied again by hideBanner.
     */
    private static FrameLayout sBannerContainer;
    /**
     * Full-screen layer for message ads, created on first use; init nulls it so the next show
     * builds a new layer on the current activity.
     */
    private static FrameLayout sMessageContainer;
    /**
     * Agent whose message ad was shown last, so hideMessageAd can tell that agent to destroy it.
     */
    private static CacheAdUtil sShownMessage;

    public static void init(Activity activity, String appId, String channel) {
        LogInfo.info("init appId: " + appId + ", channel: " + channel);
        // Stored before the config is read, so the activity is set even if loading fails below.
        SdkInfo.setActivity(activity);
        sConfig = null;
        sMessageContainer = null;
        try {
            InputStream in = activity.getAssets().open(CONFIG_FILE);
            // The "\A" delimiter makes next() return the whole stream as one token; an empty file
            // throws there and is caught below, as is malformed JSON.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            JSONObject config = new JSONObject(scanner.next());
            scanner.close();
            SdkInfo.setMessageAdWidth(config.optInt("messageAdWidth"));
            // Throws when a section, agent entry or agent class is missing; sConfig is then never
            // assigned.
            AgentBridge.init(config);
            sConfig = config;
        } catch (Exception e) {
            LogInfo.error("init failed: " + e);
            return;
        }
        sStartTime = SystemClock.elapsedRealtime();
        // Only these three types are preloaded; banner and splash are loaded when shown.
        AgentBridge.cache(AgentBridge.INTERSTITIAL);
        AgentBridge.cache(AgentBridge.RVIDEO);
        AgentBridge.cache(AgentBridge.MSG);
    }

    /**
     * The three tracking inits below pass straight to their SDKs and do not depend on init or
     * sConfig.
     */
    public static void initToutiao(Activity activity, String appId, String channel) {
        AppLog.init(activity, appId, channel);
    }

    public static void initReyun(Activity activity, String appId, String channel) {
        Tracking.initWithKeyAndChannelId(activity, appId, channel);
    }

    public static void initQilin(Activity activity, String appId, String channel) {
        QiLinTrans.init(activity, appId, channel);
    }

    /**
     * Ready means the config loaded and at least one interstitial agent reports a cached ad.
     */
    public static boolean isInterstitialReady() {
        return sConfig != null && AgentBridge.getHolder(AgentBridge.INTERSTITIAL) != null;
    }

    public static boolean isRewardVideoReady() {
        return sConfig != null && AgentBridge.getHolder(AgentBridge.RVIDEO) != null;
    }

    public static void showInterstitial(String positionName, InterstitialCallback callback) {
        // Without a config the call returns without invoking the callback at all.
        if (sConfig == null) {
            return;
        }
        CacheAdUtil holder = AgentBridge.getHolder(AgentBridge.INTERSTITIAL);
        if (holder == null) {
            // No agent has an ad: fail at once, then restart the waterfall from the first agent so
            // a later call may find one.
            callback.onFail("no interstitial ad ready");
            AgentBridge.cache(AgentBridge.INTERSTITIAL);
            return;
        }
        // The agent shows the ad and reports the remaining events to the callback itself.
        holder.showInterstitial(positionName, callback);
    }

    public static void showRewardVideo(String positionName, RewardVideoCallback callback) {
        if (sConfig == null) {
            return;
        }
        CacheAdUtil holder = AgentBridge.getHolder(AgentBridge.RVIDEO);
        // Same flow as showInterstitial: fail, restart caching from the first agent, or let the
        // holder show.
        if (holder == null) {
            callback.onFail("no reward video ready");
            AgentBridge.cache(AgentBridge.RVIDEO);
            return;
        }
        holder.showRewardVideo(positionName, callback);
    }

    public static void showBanner(String positionName, FrameLayout container) {
        if (sConfig == null) {
            return;
        }
        sBannerContainer = container;
        // Clears every banner agent's tried-to-show flag, so AgentBridge.showBanner starts again
        // from the first banner agent.
        AgentBridge.resetTryShow(null, AgentBridge.BANNER);
        AgentBridge.showBanner(positionName, container);
    }

    public static void hideBanner() {
        // The container is emptied even when no agent currently holds a banner.
        AgentBridge.destroyBanner();
        if (sBannerContainer != null) {
            sBannerContainer.removeAllViews();
        }
    }

    /**
     * 可在非主线程调用，开屏在主线程打开
     */
    public static void showSplash(final String positionName) {
        // Only the first configured splash agent is ever used; there is no fallback to later ones.
        if (sConfig == null || AgentBridge.getEntries(AgentBridge.SPLASH).isEmpty()) {
            return;
        }
        final AgentBridge.Entry entry = AgentBridge.getEntries(AgentBridge.SPLASH).get(0);
        // Posted to the UI thread when called from elsewhere; on the UI thread runOnUiThread runs
        // it at once.
        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing a copy keeps positionName out of the entry's shared params, which
                    // are reused for later calls.
                    JSONObject params = new JSONObject(entry.params.toString());
                    params.put("positionName", positionName);
                    entry.util.showSplash(params);
                } catch (JSONException e) {
                    LogInfo.error("showSplash: " + e);
                }
            }
        });
    }

    /**
     * 原生广告放在铺满界面的一层上，left、top 为相对屏幕中心的偏移
     */
    public static void showMessageAd(String positionName, MessageCallback callback, int left, int top) {
        if (sConfig == null) {
            return;
        }
        CacheAdUtil holder = AgentBridge.getHolder(AgentBridge.MSG);
        if (holder == null) {
            callback.onFail("no message ad ready");
            AgentBridge.cache(AgentBridge.MSG);
            return;
        }
        // The layer is added once over the activity content, matching its size, and reused by
        // later calls until the next init.
        if (sMessageContainer == null) {
            sMessageContainer = new FrameLayout(SdkInfo.getActivity());
            SdkInfo.getActivity().addContentView(sMessageContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        try {
            JSONObject params = new JSONObject();
            params.put("positionName", positionName);
            params.put("x", left);
            params.put("y", top);
            // Recorded before showing, so hideMessageAd reaches this agent.
            sShownMessage = holder;
            holder.showMessageAd(params, sMessageContainer, callback);
        } catch (JSONException e) {
            LogInfo.error("showMessageAd: " + e);
        }
    }

    public static void hideMessageAd() {
        // Destroys the agent's ad first, then empties the layer, which stays attached for the next
        // show.
        if (sShownMessage != null) {
            sShownMessage.destroyMessageAd();
            sShownMessage = null;
        }
        if (sMessageContainer != null) {
            sMessageContainer.removeAllViews();
        }
    }

    /**
     * Returns "" when there is no config, no extraParams object, or no entry for the position; for
     * {"extraParams":{"level1":"abc"}}, "level1" gives "abc" and "level2" gives "".
     */
    public static String getExtraParams(String positionName) {
        if (sConfig == null) {
            return "";
        }
        JSONObject extra = sConfig.optJSONObject("extraParams");
        return extra == null ? "" : extra.optString(positionName, "");
    }

    /**
     * 自 init 起的游戏时长(秒)
     */
    public static int getGameDuration() {
        if (sConfig == null) {
            return 0;
        }
        // Integer division truncates: init at 10000 ms and now 75500 ms gives 65500 / 1000 = 65
        // seconds.
        return (int) ((SystemClock.elapsedRealtime() - sStartTime) / 1000);
    }

    /**
     * 红包累计未到配置上限时可以显示
     */
    public static boolean getCanShowHb() {
        if (sConfig == null) {
            return false;
        }
        // A missing hbLimit reads as 0, so this is then always false. With hbLimit 100, a stored
        // 80 gives true and a stored 100 gives false.
        return getPrefs().getInt(HB_AMOUNT_KEY, 0) < sConfig.optInt("hbLimit");
    }

    public static void addHbAmount(int amount) {
        if (sConfig == null) {
            return;
        }
        SharedPreferences prefs = getPrefs();
        // Reads the stored value, adds amount (a negative amount lowers it), and commit writes
        // synchronously before returning.
        prefs.edit().putInt(HB_AMOUNT_KEY, prefs.getInt(HB_AMOUNT_KEY, 0) + amount).commit();
    }

    private static SharedPreferences getPrefs() {
        // Needs the activity set by init; callers check sConfig first, which is only non-null
        // after init ran.
        return SdkInfo.getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
