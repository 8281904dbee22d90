/*
 * Contract each ad agent implements. AgentBridge builds an instance by reflection, calls init with
 * the agent's config, keeps the tryCache and tryShow flags for its waterfall, and calls the cache
 * methods. The has*Cache answers decide which agent SdkManager's show calls reach, and the destroy
 * methods undo what a show put on screen.
 */
package com.obnorex.merge.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;

import org.json.JSONObject;

/**
 * 一个广告渠道(agent)的缓存与展示接口，由 AgentBridge 调用
 */
public interface CacheAdUtil {
    void init(JSONObject params);

    /**
     * Flag set by AgentBridge before it asks this agent to load, and cleared at the start of each
     * new caching pass.
     */
    boolean getTryCache();

    void setTryCache(boolean tryCache);

    boolean getTryShow();

    /**
     * Same role as the cache flag, for the banner waterfall in AgentBridge.showBanner.
     */
    void setTryShow(boolean tryShow);

    void cacheInterstitialAd(JSONObject params);

    boolean hasInterstitialCache();

    void showInterstitial(String positionName, InterstitialCallback callback);

    void cacheRewardVideo(JSONObject params);

    boolean hasRewardVideoCache();

    void showRewardVideo(String positionName, RewardVideoCallback callback);

    void cacheBanner(JSONObject params);

    boolean hasBannerCache();

    void showBanner(JSONObject params, ViewGroup parent, FrameLayout bannerContainer);

    void destroyBanner();

    void showSplash(JSONObject params);

    void cacheMessageAd(JSONObject params);

    boolean hasMessageCache();

    void showMessageAd(JSONObject params, FrameLayout messageContainer, MessageCallback callback);

    void destroyMessageAd();
}
