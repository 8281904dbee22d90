/*
 * Wraps a mediation interstitial SDK behind the CacheAdUtil interface. init starts the SDK with an
 * app id. cacheInterstitialAd stores the code id and ad sid, then loads an ad either at once or
 * from a config callback once the SDK's config has arrived. The load callbacks set isLoadSuccess,
 * and that flag together with the ad's own readiness gates both hasInterstitialCache and
 * showInterstitial. Showing attaches a listener that counts shows and clicks under the position
 * name given at show time and forwards events to the caller's InterstitialCallback, while request,
 * fill, show and click counts all go to AdOperateManager keyed by the ad sid.
 */
package com.obnorex.merge.agent.csjmsdk;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.csjmsdk.util.TTAdManagerHolder;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONObject;

public class CacheCSJMSDKHalfUtil implements CacheAdUtil {
    /**
     * Set on every showInterstitial call, even when nothing is shown, and read by the listener
     * when counting shows and clicks.
     */
    private String mPositionName;
    /**
     * Ad sid from the last cacheInterstitialAd call; every counter call in this class is keyed by
     * it.
     */
    private String mAdSid;
    private InterstitialCallback interstitialCallback;

    // 插屏广告信息
    private String mInterstitialCodeId;
    /**
     * True only after a successful load callback; a failed load clears it again.
     */
    private boolean isLoadSuccess;

    // 插屏广告
    private TTInterstitialAd mInterstitialAd;

    /**
     * 是否已经尝试过缓存广告
     */
    private boolean mTryCache;

    /**
     * 是否已经尝试过展示广告
     */
    private boolean mTryShow;

    @Override
    public void init(JSONObject jsonObject) {
        String csjAppId = jsonObject.optString("appId");
        TTAdManagerHolder.init(SdkInfo.getActivity(), csjAppId);
    }


    @Override
    public void cacheInterstitialAd(JSONObject jsonObject) {
        // Returns silently before init has run, so the code id and sid keep their earlier values
        // and no load starts.
        if (!TTAdManagerHolder.hasInit()) {
            return;
        }
        mInterstitialCodeId = jsonObject.optString("codeId");
        mAdSid = jsonObject.optString("adSid");
        loadInterstitialWithCallback();
    }

    /**
     * 使用SDK的load config来预加载广告
     */
    private void loadInterstitialWithCallback() {
        // When the config is not yet loaded, mSettingConfigCallback is registered and the load
        // runs from its configLoad instead; the same callback object is registered on each such
        // call.
        if (TTMediationAdSdk.configLoadSuccess()) {
            LogInfo.info("load half ad 当前config配置存在，直接加载广告");
            loadInteractionAd();
        } else {
            LogInfo.info("load half ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Deferred path: loads the ad only once the SDK reports that its config has loaded.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogInfo.info("load half ad 在config 回调中加载广告");
            loadInteractionAd();
        }
    };


    private void loadInteractionAd() {
        // Each load replaces mInterstitialAd; the earlier ad object is destroyed first.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        mInterstitialAd = new TTInterstitialAd(SdkInfo.getActivity(), mInterstitialCodeId);
        AdSlot adSlot = new AdSlot.Builder()
                .setImageAdSize(600, 600)
                .build();
        //加载插屏广告
        mInterstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoadFail(AdError adError) {
                // Clearing the flag makes hasInterstitialCache report false, and the failure is
                // reported to AgentBridge under the agent name "CSJMSDKHalf" and ad type
                // "Interstitial".
                isLoadSuccess = false;
                AgentBridge.cacheAd("CSJMSDKHalf", "Interstitial");
                LogInfo.info("load interaction ad error : " + adError.code + ", " + adError.message);
            }

            @Override
            public void onInterstitialLoad() {
                isLoadSuccess = true;
                // A fill is counted only on a successful load.
                AdOperateManager.getInstance().countFill(mAdSid);
                LogInfo.info("load interaction ad success ! ");
            }
        });
        // Counted right after loadAd is started, so each load attempt adds one request whether it
        // later fills or fails.
        AdOperateManager.getInstance().countRequest(mAdSid);
    }

    @Override
    public boolean hasInterstitialCache() {
        // All three checks must hold: the load callback succeeded, an ad object exists and the SDK
        // reports it ready.
        return isLoadSuccess && mInterstitialAd != null && mInterstitialAd.isReady();
    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {
        // Position and callback are stored before the readiness check; if the ad is not ready
        // nothing is shown and the callback receives no events.
        mPositionName = positionName;
        interstitialCallback = callback;
        if (isLoadSuccess && mInterstitialAd != null && mInterstitialAd.isReady()) {
            isLoadSuccess = true;
            // The listener is attached here, just before showing, not at load time.
            mInterstitialAd.setTTAdInterstitialListener(interstitialListener);
            mInterstitialAd.showAd(SdkInfo.getActivity());
        }
    }

    TTInterstitialAdListener interstitialListener = new TTInterstitialAdListener() {

        @Override
        public void onInterstitialShow() {
            LogInfo.info("插屏广告展示");
            // Counted under the position name from the last showInterstitial call.
            AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
            if (interstitialCallback != null) {
                interstitialCallback.onAdShow();
            }
        }

        @Override
        public void onInterstitialAdClick() {
            LogInfo.info("插屏广告被点击");
            AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
            if (interstitialCallback != null) {
                interstitialCallback.onAdClicked();
            }
        }

        @Override
        public void onInterstitialClosed() {
            LogInfo.info("插屏广告关闭");
            if (interstitialCallback != null) {
                // The caller is told first, then AgentBridge is asked to cache again and informed
                // that an interstitial closed.
                interstitialCallback.onAdClosed();
            }
            AgentBridge.cacheAd();
            AgentBridge.adClose("Interstitial");
        }

        @Override
        public void onAdOpened() {
            LogInfo.info("插屏 onAdOpened");

        }

        @Override
        public void onAdLeftApplication() {
            LogInfo.info("插屏 onAdLeftApplication");

        }
    };

    @Override
    public boolean getTryCache() {
        // mTryCache and mTryShow are only stored and returned here; the caller sets and reads
        // them.
        return mTryCache;
    }

    @Override
    public void setTryCache(boolean tryCache) {
        this.mTryCache = tryCache;
    }

    @Override
    public boolean getTryShow() {
        return mTryShow;
    }

    @Override
    public void setTryShow(boolean tryShow) {
        this.mTryShow = tryShow;
    }

    /**
     * Only interstitials are handled; the banner, splash, reward video and message methods below
     * do nothing, and their cache checks always return false.
     */
    @Override
    public void cacheBanner(JSONObject jsonObject) {

    }

    @Override
    public void showBanner(JSONObject jo, ViewGroup ll, FrameLayout adContainer) {

    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public boolean hasBannerCache() {
        return false;
    }

    @Override
    public void showSplash(JSONObject jo) {

    }

    @Override
    public void cacheRewardVideo(JSONObject jo) {

    }

    @Override
    public boolean hasRewardVideoCache() {
        return false;
    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback callback) {

    }

    @Override
    public void cacheMessageAd(JSONObject jo) {

    }

    @Override
    public boolean hasMessageCache() {
        return false;
    }

    @Override
    public void showMessageAd(JSONObject jo, FrameLayout adContainer, MessageCallback callback) {

    }

    @Override
    public void destroyMessageAd() {

    }

}
