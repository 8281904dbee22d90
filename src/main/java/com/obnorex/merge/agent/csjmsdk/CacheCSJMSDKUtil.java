/*
 * Connects the mediation ad SDK to the CacheAdUtil contract: it caches and shows full-screen,
 * rewarded and native "message" ads, loads banners straight into a container, and starts
 * SplashActivity for splash ads. Each cache method first checks TTAdManagerHolder.hasInit(),
 * stores the code id and adSid in fields, then loads at once if the SDK config is present or
 * registers a per-format config callback that loads later. Load callbacks report counts to
 * AdOperateManager and report to AgentBridge: cacheAd on failure, resetTryCache or resetTryShow on
 * success. mAdSid and mPositionName are overwritten by every call of any format, and the
 * loadSuccess flag is written by both the full-screen and the rewarded paths, so a show only works
 * after a matching cache has finished.
 */
package com.obnorex.merge.agent.csjmsdk;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.minigame.lib_csjmsdk.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.csjmsdk.activity.SplashActivity;
import com.obnorex.merge.agent.csjmsdk.util.TTAdManagerHolder;
import com.obnorex.merge.agent.csjmsdk.util.UIUtils;
import com.obnorex.merge.agent.csjmsdk.util.VideoOptionUtil;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps at most one live ad object per format; each new load replaces the previous object in its
 * field, and the show and destroy methods act only on the current one.
 */
public class CacheCSJMSDKUtil implements CacheAdUtil {

    /**
     * Static so that they outlive any single instance; init fills them through
     * setCSJAppIdPlacementId and showSplash copies them into the splash Intent, so they are null
     * until init has run.
     */
    static String mCsjAppId;
    static String mCsjPlacementId;

    /**
     * Written by every show method; the SDK listeners read it only when an event fires, so a later
     * show of another format changes the position name reported for events of an ad already on
     * screen.
     */
    private String mPositionName;
    /**
     * One field for all formats: each cache, banner or splash call overwrites it, and every
     * countRequest, countFill, countShow and countClick reads whatever value is current at that
     * moment.
     */
    private String mAdSid;
    private String mFullVideoCodeId;
    private String mRewardCodeId;
    private String mBannerCodeId;
    private String mMessageCodeId;
    /**
     * The try flags are only stored and returned through getTryShow/setTryShow and
     * getTryCache/setTryCache; nothing else in this class reads them.
     */
    private boolean mTryShow;
    private boolean mTryCache;

    /**
     * Starts the SDK holder with the app id from params, using the current activity, and sets the
     * splash's network ids from params.
     */
    @Override
    public void init(JSONObject params) {
        // optString returns an empty string for a missing "appId", while the two calls below pass
        // null as the fallback, so missing csj keys leave the static ids null.
        String appId = params.optString("appId");
        // The cache methods check TTAdManagerHolder.hasInit() and return early until it reports
        // true, so init has to run before any caching.
        TTAdManagerHolder.init(SdkInfo.getActivity(), appId);
        setCSJAppIdPlacementId(params.optString("csjAppId", null), params.optString("csjPlacementId", null));
    }
    /**
     * Set by showInterstitial and showRewardVideo and read inside the SDK listeners; each use is
     * null-checked, so a show called with a null callback still counts shows and clicks.
     */
    private InterstitialCallback interstitialCallback;
    private RewardVideoCallback rewardCallback;

    // 通过config回调加载广告
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogInfo.info("load ad 在config 回调中加载广告");
            loadTTFullVideoAd();
        }
    };

    /**
     * Picks between loading now and waiting for the config; either way the actual request goes
     * through loadTTFullVideoAd.
     */
    private void loadAdWithCallback() {
        if (TTMediationAdSdk.configLoadSuccess()) {
            LogInfo.info("load ad 当前config配置存在，直接加载广告");
            loadTTFullVideoAd();
        } else {
            LogInfo.info("load ad 当前config配置不存在，正在请求config配置....");
            //config未加载成功时，等待config请求成功后再进行广告请求
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    @Override
    public void cacheInterstitialAd(JSONObject params) {
        // Before init this returns without loading or reporting anything, and the code id and
        // adSid fields keep their previous values.
        if(!TTAdManagerHolder.hasInit()){
            return ;
        }
        // Kept in fields and not passed as arguments because the deferred config callback has to
        // read them later.
        mFullVideoCodeId = params.optString("codeId");
        mAdSid = params.optString("adSid");

        loadAdWithCallback();
    }
    /**
     * 加载全屏视频广告
     */
    public void loadTTFullVideoAd() {
        // A new TTFullVideoAd replaces the previous one on every load, so hasInterstitialCache and
        // showInterstitial only see the latest request.
        mTTFullVideoAd = new TTFullVideoAd(SdkInfo.getActivity(), mFullVideoCodeId);
        AdSlot adSlot = new AdSlot.Builder().setAdStyleType(1)
                .setUserID("user123").setMediaExtra("media_extra")
                .setOrientation(1).build();
        mTTFullVideoAd.loadFullAd(adSlot, new TTFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // Failure clears the shared ready flag and hands the "Interstitial" type back to
                // AgentBridge.cacheAd under this network's name.
                loadSuccess = false;
                AgentBridge.cacheAd("CSJMSDK",
                        "Interstitial");
                LogInfo.info("load fullVideo ad error : " + adError.code
                        + ", " + adError.message);
            }
            @Override
            public void onFullVideoAdLoad() {
                // Only logs; the ad counts as ready in onFullVideoCached, which is also where the
                // fill is counted.
                LogInfo.info("load fullVideo ad success !");
            }
            @Override
            public void onFullVideoCached() {

                // Ready state and the fill count are recorded only once the video is cached, and
                // resetTryCache tells AgentBridge that this network filled the interstitial.
                loadSuccess = true;
                AdOperateManager.getInstance().countFill(mAdSid);
                AgentBridge
                        .resetTryCache("CSJMSDK",
                                "Interstitial");
                LogInfo.info("onFullVideoCached 全屏视频缓存成功");
            }
        });
        // Counted right after loadFullAd is issued, whatever the result, so each load gives one
        // request and at most one fill.
        AdOperateManager.getInstance().countRequest(mAdSid);
    }

    TTFullVideoAd mTTFullVideoAd;

    /**
     * Shared by both video formats: a cached rewarded video sets it true as well, so the has-cache
     * checks also require the specific ad's isReady().
     */
    boolean loadSuccess;

    @Override
    public boolean hasInterstitialCache() {

        // All three must hold: the flag set by onFullVideoCached, a non-null ad object, and
        // isReady() from the SDK.
        return loadSuccess && mTTFullVideoAd != null && mTTFullVideoAd.isReady();
    }

    @Override
    public void showInterstitial(String positionName,
                                 InterstitialCallback callback
    ) {
        mPositionName = positionName;
        this.interstitialCallback = callback;
        // When the interstitial is not ready, the method returns without showing anything and
        // without calling the callback.
        if (loadSuccess && mTTFullVideoAd != null && mTTFullVideoAd.isReady()) {
            // Cleared before showing, so a second call before the next cache finds nothing to
            // show, and hasInterstitialCache returns false.
            loadSuccess = false;
            mTTFullVideoAd.showFullAd(SdkInfo.getActivity(),
                    new TTFullVideoAdListener() {

                        @Override
                        public void onFullVideoAdShow() {
                            LogInfo.info("广告展示");
                            // The show is counted with the position name and adSid held in the
                            // fields when the SDK fires this event.
                            AdOperateManager.getInstance().countShow(
                                    mPositionName, mAdSid);
                            if (interstitialCallback != null)
                                interstitialCallback.onAdShow();
                        }

                        @Override
                        public void onFullVideoAdClick() {
                            LogInfo.info("广告被点击");
                            AdOperateManager.getInstance().countClick(
                                    mPositionName, mAdSid);
                            if (interstitialCallback != null)
                                interstitialCallback.onAdClicked();
                        }

                        @Override
                        public void onFullVideoAdClosed() {
                            LogInfo.info("广告关闭");
                            // The caller's onAdClosed runs first, then AgentBridge.cacheAd() and
                            // adClose("Interstitial"); the rewarded close listener uses the
                            // reverse order.
                            if (interstitialCallback != null)
                                interstitialCallback.onAdClosed();
                            AgentBridge.cacheAd();
                            AgentBridge
                                    .adClose("Interstitial");
                        }

                        @Override
                        public void onVideoComplete() {
                            LogInfo.info("全屏播放完成");
                        }

                        @Override
                        public void onVideoError() {
                            LogInfo.info("全屏播放出错");
                        }

                        @Override
                        public void onSkippedVideo() {
                            LogInfo.info("全屏跳过");
                        }
                    });
        }
    }

    @Override
    public void cacheBanner(JSONObject params) {

    }

    @Override
    public boolean hasBannerCache() {
        return true;
    }

    /**
     * Same deferral scheme as the interstitial, but with its own config callback object, so the
     * two formats do not share one registration.
     */
    private void loadRewardAdWithCallback() {
        if (TTMediationAdSdk.configLoadSuccess()) {
            LogInfo.info("load reward ad 当前config配置存在，直接加载广告");
            loadRewardVideo();
        } else {
            LogInfo.info("load reward ad 当前config配置不存在，正在请求config配置....");
            //config未加载成功时，等待config请求成功后再进行广告请求
            TTMediationAdSdk.registerConfigCallback(mRewardSettingConfigCallback);
        }

    }

    /**
     * Runs loadRewardVideo once the config arrives, which reads mRewardCodeId and mAdSid as they
     * are at that moment.
     */
    private TTSettingConfigCallback mRewardSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            //config请求成功后，开始加载广告
            LogInfo.info("load reward ad 在config 回调中加载广告");
            loadRewardVideo();
        }
    };

    @Override
    public void cacheRewardVideo(JSONObject params) {
        // Before init this returns without loading; the code id and adSid fields are left
        // unchanged.
        if(!TTAdManagerHolder.hasInit()){
            return ;
        }
        mRewardCodeId = params.optString("codeId");
        mAdSid = params.optString("adSid");

        loadRewardAdWithCallback();

    }

    /**
     * Replaced on every loadRewardVideo; hasRewardVideoCache and showRewardVideo act only on the
     * latest instance.
     */
    TTRewardAd mTTRewardAd;
    /*
     * cacheRewardVideo(): 加载广告
     * showRewardVideo():展示已加载的广告
     */
    private void loadRewardVideo() {
        //创建激励视频类型广告位加载类
        mTTRewardAd = new TTRewardAd(SdkInfo.getActivity(), mRewardCodeId);
        // Requests muted playback and an app volume of 0 for the mediated video.
        TTVideoOption videoOption = new TTVideoOption.Builder()
                .setMuted(true)//静音
                .setAdmobAppVolume(0)
                .build();
        // The reward name and amount are sent with the request; the values passed on to the
        // callback are read from the RewardItem in onRewardVerify.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1); //期望视频的播放方向

        mTTRewardAd.loadRewardAd(builder.build(), new TTRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // Failure clears the shared ready flag and hands the "RVideo" type back to
                // AgentBridge.cacheAd.
                loadSuccess = false;
                AgentBridge.cacheAd("CSJMSDK",
                        "RVideo");
                LogInfo.info("load RewardVideo ad error : " + adError.code
                        + ", " + adError.message);
            }

            @Override
            public void onRewardVideoAdLoad() {
                LogInfo.info("load RewardVideo ad success !");
            }

            @Override
            public void onRewardVideoCached() {

                // The ready flag, the fill count and resetTryCache are all set here, only after
                // the rewarded video is cached.
                loadSuccess = true;
                AdOperateManager.getInstance().countFill(mAdSid);
                AgentBridge
                        .resetTryCache("CSJMSDK",
                                "RVideo");
                LogInfo.info("onRewardVideoCached 激励视频缓存成功");
            }
        });
        // Counted once per load call, right after the request is issued and before its result is
        // known.
        AdOperateManager.getInstance().countRequest(mAdSid);
    }

    @Override
    public boolean hasRewardVideoCache() {
        // Same three-part check as the interstitial, but on mTTRewardAd.
        return loadSuccess && mTTRewardAd != null && mTTRewardAd.isReady();
    }

    /**
     * 展示已缓存的激励视频广告
     */
    @Override
    public void showRewardVideo(String positionName,
                                RewardVideoCallback callback) {
        mPositionName = positionName;
        this.rewardCallback = callback;
        if (loadSuccess && mTTRewardAd != null && mTTRewardAd.isReady()) {
            // Cleared before showing, so one cached ad gives at most one show until the next cache
            // completes.
            loadSuccess = false;
            mTTRewardAd.showRewardAd(SdkInfo.getActivity(), new TTRewardedAdListener() {

                @Override
                public void onRewardedAdShow() {
                    LogInfo.info("rewardVideoAd show");
                    if (rewardCallback != null)
                        rewardCallback.onAdShow();
                    // The callback hears about the show before it is counted, the reverse of the
                    // interstitial order.
                    AdOperateManager.getInstance().countShow(
                            mPositionName, mAdSid);
                }

                @Override
                public void onRewardClick() {
                    LogInfo.info("rewardVideoAd click");
                    if (rewardCallback != null)
                        rewardCallback.onAdClick();
                    AdOperateManager.getInstance().countClick(
                            mPositionName, mAdSid);
                }

                @Override
                public void onRewardedAdClosed() {
                    LogInfo.info("rewardVideoAd close");
                    // AgentBridge is told about the close before the caller's onAdClose runs.
                    AgentBridge.cacheAd();
                    AgentBridge
                            .adClose("RVideo");
                    if (rewardCallback != null)
                        rewardCallback.onAdClose();
                }

                @Override
                public void onVideoComplete() {
                    LogInfo.info("rewardVideoAd complete");
                    if (rewardCallback != null)
                        rewardCallback.onVideoComplete();
                }

                @Override
                public void onVideoError() {
                    LogInfo.info("rewardVideoAd error");
                    if (rewardCallback != null)
                        rewardCallback.onVideoError(0, "null");
                }

                @Override
                public void onRewardVerify(RewardItem item) {
                    LogInfo.info("onRewardVerify:");
                    if (rewardCallback != null)
                        rewardCallback.onReward(mPositionName, item.getRewardName(), (int) item.getAmount());
                }

                @Override
                public void onSkippedVideo() {
                    LogInfo.info("rewardVideoAd has onSkippedVideo");
                }
            });
        }
    }

    /**
     * Kept because the banner load callback runs later and has to reach both the container and the
     * outer layout.
     */
    ViewGroup mFrameLayout;
    FrameLayout mBannerContainer;
    @Override
    public void showBanner(JSONObject params,
                           ViewGroup frameLayout, FrameLayout bannerContainer) {
        // No hasInit check and no cache step: every call sets the ids and starts a fresh banner
        // load.
        mBannerCodeId = params.optString("codeId");
        mPositionName = params.optString("positionName");
        mAdSid = params.optString("adSid");

        mFrameLayout = frameLayout;

        mBannerContainer = bannerContainer;

        loadBannerAdWithCallback();
    }

    /**
     * Same deferral scheme as the other formats, with a banner-specific config callback.
     */
    private void loadBannerAdWithCallback() {
        if (TTMediationAdSdk.configLoadSuccess()) {
            LogInfo.info("load banner ad 当前config配置存在，直接加载广告");
            loadBannerAd();
        } else {
            LogInfo.info("load banner ad 当前config配置不存在，正在请求config配置....");
            //config未加载成功时，等待config请求成功后再进行广告请求
            TTMediationAdSdk.registerConfigCallback(mBannerSettingConfigCallback);
        }

    }

    private TTSettingConfigCallback mBannerSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogInfo.info("load banner ad 在config 回调中加载广告");
            // Loads with mBannerCodeId and the containers from the latest showBanner call.
            loadBannerAd();
        }
    };

    private TTBannerViewAd mTTBannerViewAd;

    private void loadBannerAd() {
        // For banners the request is counted before the ad object is created, not after the load
        // is issued as for the other formats.
        AdOperateManager.getInstance().countRequest(mAdSid);

        // Replaces the previous banner object; destroyBanner acts only on the one stored here.
        mTTBannerViewAd = new TTBannerViewAd(SdkInfo.getActivity(),
                mBannerCodeId);

        // Refresh interval, close button and the shared event listener are set before loadAd so
        // they apply to this load.
        mTTBannerViewAd.setRefreshTime(30);
        mTTBannerViewAd.setAllowShowCloseBtn(true);
        mTTBannerViewAd.setTTAdBannerListener(ttAdBannerListener);

        AdSlot.Builder builder = new AdSlot.Builder()
                .setBannerSize(1);
        AdSlot adSlot = builder.build();
        mTTBannerViewAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {

            @Override
            public void onAdFailedToLoad(AdError adError) {
                LogInfo.info("load banner ad error : " + adError.code
                        + ", " + adError.message);
                // On failure the container is emptied and the position, with the outer layout, is
                // handed back through AgentBridge.showBanner.
                mBannerContainer.removeAllViews();
                AgentBridge.showBanner(mPositionName,
                        mFrameLayout);
            }

            @Override
            public void onAdLoaded() {
                AdOperateManager.getInstance().countFill(mAdSid);
                // Banners report success with resetTryShow, while the cached formats use
                // resetTryCache.
                AgentBridge.resetTryShow("CSJMSDK",
                        "Banner");
                // Cleared first so the container holds only the newest banner view.
                mBannerContainer.removeAllViews();
                if (mTTBannerViewAd != null) {
                    View bannerView = mTTBannerViewAd.getBannerView();
                    if (bannerView != null) {
                        // The banner view wraps its content and is centred in the container.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER;
                        bannerView.setLayoutParams(params);

                        mBannerContainer.addView(bannerView);
                    }
                }
                LogInfo.info("banner load success ");
            }
        });
    }

    /**
     * One listener shared by every banner load: the show is counted on onAdOpened and the click on
     * onAdClicked, while onAdShow and onAdClosed only log.
     */
    TTAdBannerListener ttAdBannerListener = new TTAdBannerListener() {
        @Override
        public void onAdOpened() {
            LogInfo.info("banner onAdOpened");
            AdOperateManager.getInstance().countShow(mPositionName,
                    mAdSid);
        }

        @Override
        public void onAdLeftApplication() {
            LogInfo.info("banner onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            LogInfo.info("banner onAdClosed");
        }

        @Override
        public void onAdClicked() {
            LogInfo.info("banner onAdClicked");
            AdOperateManager.getInstance().countClick(mPositionName,
                    mAdSid);
        }

        @Override
        public void onAdShow() {
            LogInfo.info("banner onAdShow");
        }

    };

    @Override
    public void destroyBanner() {
        // Destroys only the banner from the latest load; the field is not cleared afterwards.
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();
        }
    }

    /**
     * Static, so the ids are shared by all instances; init calls it with values that may be null.
     */
    public static void setCSJAppIdPlacementId(String appId, String placementId) {
        mCsjAppId = appId;
        mCsjPlacementId = placementId;
    }

    @Override
    public void showSplash(JSONObject params) {
        // The code id travels to SplashActivity under the "pos_id" extra.
        String codeId = params.optString("codeId");
        mPositionName = params.optString("positionName");
        mAdSid = params.optString("adSid");

        // The request is counted here, before the activity starts; this method reports nothing
        // else for the splash.
        AdOperateManager.getInstance().countRequest(mAdSid);

        Intent intent = new Intent(SdkInfo.getActivity(), SplashActivity.class);
        intent.putExtra("pos_id", codeId);
        intent.putExtra("positionName", mPositionName);
        intent.putExtra("adSid", mAdSid);
        // These static ids are null if init has not run or was given no csj keys.
        intent.putExtra("csjAppId", mCsjAppId);
        intent.putExtra("csjPlacementId", mCsjPlacementId);
        SdkInfo.getActivity().startActivity(intent);

    }

    /**
     * Plain getters and setters for the try flags, which AgentBridge and the caller manage.
     */
    @Override
    public boolean getTryCache() {
        return mTryCache;
    }

    @Override
    public void setTryCache(boolean value) {
        mTryCache = value;
    }

    @Override
    public boolean getTryShow() {
        return mTryShow;
    }

    @Override
    public void setTryShow(boolean value) {
        mTryShow = value;
    }


    private TTUnifiedNativeAd mTTAdNative;
    /**
     * Offsets read from the "x" and "y" params of showMessageAd and used directly as pixel shifts
     * from the screen centre.
     */
    int messageViewX;
    int messageViewY;
    /**
     * The container of the latest showMessageAd; the dislike button clears all of its children.
     */
    FrameLayout mMessageContainer;
    MessageCallback messageCallback;

    /**
     * Same deferral scheme as the other formats, with a message-specific config callback.
     */
    private void loadListAdWithCallback() {
        if (TTMediationAdSdk.configLoadSuccess()) {
            LogInfo.info("load ad 当前config配置存在，直接加载广告");
            loadListAd();
        } else {
            LogInfo.info("load ad 当前config配置不存在，正在请求config配置....");
            //config未加载成功时，等待config请求成功后再进行广告请求
            TTMediationAdSdk.registerConfigCallback(mMessageSettingConfigCallback);
        }

    }

    // 通过config回调加载广告
    private TTSettingConfigCallback mMessageSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogInfo.info("load message ad 在config 回调中加载广告");
            loadListAd();
        }
    };

    @Override
    public void cacheMessageAd(JSONObject params) {
        // Before init this returns without loading; earlier ads in mAds stay available.
        if(!TTAdManagerHolder.hasInit()){
            return ;
        }
        mMessageCodeId = params.optString("codeId");
        mAdSid = params.optString("adSid");

        loadListAdWithCallback();

    }

    /**
     * Queue of loaded native ads: showMessageAd takes from the front, and each successful load
     * replaces the whole list, dropping any leftovers.
     */
    List<TTNativeAd> mAds;
    private void loadListAd() {
        // A new TTUnifiedNativeAd per load, built with the code id current at load time.
        mTTAdNative = new TTUnifiedNativeAd(SdkInfo.getActivity(),
                mMessageCodeId);
        TTVideoOption option = VideoOptionUtil.getTTVideoOption();
        AdmobNativeAdOptions admobOption = new AdmobNativeAdOptions();
        // AdMob-specific options are passed along in the AdSlot.
        admobOption.setAdChoicesPlacement(1)
                .setRequestMultipleImages(true)
                .setReturnUrlsForImageAssets(true);

        // Image size is the screen width in dp, cast to int, by 340, and up to three ads are asked
        // for in one request.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(option)
                .setAdmobNativeAdOptions(admobOption)
                .setAdStyleType(2)
                .setImageAdSize((int) UIUtils.getScreenWidthDp(SdkInfo.getActivity().getApplicationContext()), 340)
                .setAdCount(3)
                .build();
        mTTAdNative.loadAd(adSlot, new TTNativeAdLoadCallback() {

            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                // A null or empty result only logs: there is no fill count, no resetTryCache and
                // no cacheAd, and mAds keeps its previous content.
                if (ads == null || ads.isEmpty()) {
                    LogInfo.info("on FeedAdLoaded: ad is null!");
                    return;
                }
                LogInfo.info("onFeedAdLoad:" + ads.size());
                // Copied into a fresh list owned by this class, which showMessageAd shrinks with
                // remove(0).
                mAds = new ArrayList<TTNativeAd>();
                for (TTNativeAd ad : ads) {
                    mAds.add(ad);
                }
                // One fill is counted per successful load, however many ads came back.
                AdOperateManager.getInstance().countFill(mAdSid);
                AgentBridge
                        .resetTryCache("CSJMSDK",
                                "Msg");
            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                LogInfo.info("load feed ad error : " + adError.code
                        + ", " + adError.message);
                // Failure hands the "Msg" type back to AgentBridge.cacheAd; mAds is left as it
                // was.
                AgentBridge.cacheAd("CSJMSDK",
                        "Msg");
            }
        });
        // Counted once per load, right after the request is issued.
        AdOperateManager.getInstance().countRequest(mAdSid);
    }

    @Override
    public boolean hasMessageCache() {
        // True while at least one loaded native ad is still unshown.
        return mAds != null && mAds.size() > 0;
    }

    @Override
    public void showMessageAd(JSONObject params, FrameLayout messageContainer, MessageCallback callback) {
        this.messageCallback = callback;
        mPositionName = params.optString("positionName");
        messageViewX = params.optInt("x");
        messageViewY = params.optInt("y");
        mMessageContainer = messageContainer;
        // With no ads queued the method does nothing and never calls the callback.
        if (mAds != null && mAds.size() > 0) {
            LogInfo.info("size:" + mAds.size());
            View adView = null;
            // Each call takes the front ad off the queue, so a load of three ads serves three
            // shows before hasMessageCache turns false.
            TTNativeAd ad = mAds.remove(0);

            LogInfo.info("csj msdk msg type:" + ad.getAdImageMode());
            LogInfo.info("ad.isExpressAd:" + ad.isExpressAd());
            LogInfo.error("adNetwork:" + ad.getAdLogoView());

            if (ad != null) {
                // Modes 2, 3, 4 and 16 choose the small, large, group and vertical layouts, and 5
                // and 15 both use the video layout; any other mode leaves adView null, so nothing
                // is added even though the ad has already left the queue.
                if (ad.getAdImageMode() == 2) {
                    adView = getSmallAdView(ad);
                } else if (ad.getAdImageMode() == 3) {
                    adView = getLargeAdView(ad);
                } else if (ad.getAdImageMode() == 4) {
                    adView = getGroupAdView(ad);
                } else if (ad.getAdImageMode() == 5) {
                    adView = getVideoView(ad);
                } else if (ad.getAdImageMode() == 16) {
                    adView = getVerticalAdView(ad);
                } else if (ad.getAdImageMode() == 15) {
                    adView = getVideoView(ad);
                }

            }
            if (adView != null) {
                // The width W is SdkInfo.getMessageAdWidth() in dp and the height is 0.8 W. The
                // view is centred on screen, then moved right by x and up by y. For example, on a
                // 1080x1920 px screen at density 3 with W=300, the size is 900x720 px. With x=0
                // and y=100, leftMargin = 540+0-450 = 90 and topMargin = 960-100-360 = 500.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.LEFT;
                DisplayMetrics dm = SdkInfo.getActivity().getResources().getDisplayMetrics();
                layoutParams.leftMargin = dm.widthPixels / 2 + messageViewX - (dip2px(SdkInfo.getMessageAdWidth()) / 2);
                layoutParams.width = dip2px(SdkInfo.getMessageAdWidth());
                layoutParams.height = dip2px(SdkInfo.getMessageAdWidth() * 0.8f);
                layoutParams.topMargin = dm.heightPixels / 2 - messageViewY - (dip2px(SdkInfo.getMessageAdWidth() * 0.8f) / 2);
                mMessageContainer.addView(adView, layoutParams);
                // The show is counted as soon as the view is added; the caller's onAdShow comes
                // separately from mTTNativeAdListener.
                AdOperateManager.getInstance().countShow(mPositionName,
                        mAdSid);
            }
        }
    }

    /**
     * Converts dp to pixels with the display density, adding 0.5 before the int cast to round
     * positive values, e.g. 10dp at density 2.75 gives 27.5+0.5 = 28.
     */
    public int dip2px(float dpValue) {
        final float scale = SdkInfo.getActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Holds the views found in an inflated ad layout so bindData can wire them up without looking
     * them up again.
     */
    private static class AdViewHolder {

        TextView mTitle;
        TextView mDescription;
        TextView mSource;
        ImageView mDislike;
        ImageView mIcon;
        Button mCreativeButton;
        RelativeLayout mLogo;
        TTViewBinder viewBinder;

    }

    /**
     * Each subclass adds the image or video view of its layout; bindData picks the subclass by
     * instanceof and adds that view to the clickable list.
     */
    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;
    }

    private static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;
    }

    private static class VerticalAdViewHolder extends AdViewHolder {
        ImageView mVerticalImage;
    }

    private static class VideoAdViewHolder extends AdViewHolder {
        FrameLayout videoView; //用于显示视频的容器
    }

    private static class GroupAdViewHolder extends AdViewHolder {
        ImageView mGroupImage1;
        ImageView mGroupImage2;
        ImageView mGroupImage3;
    }

    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;
    }

    /**
     * A single listener shared by all native ads; it forwards clicks and shows to whatever
     * messageCallback the latest showMessageAd set.
     */
    TTNativeAdListener mTTNativeAdListener = new TTNativeAdListener() {
        @Override
        public void onAdClick() {
            LogInfo.info("csjmsdk message onAdClick 自渲染广告被点击");
            if(messageCallback != null)
                messageCallback.onAdClicked();
        }

        @Override
        public void onAdShow() {
            LogInfo.info("csjmsdk message onAdShow 广告展示");
            if(messageCallback != null)
                messageCallback.onAdShow();
        }
    };

    private View getExpressAdView(@NonNull TTNativeAd ad) {
        try {
            if (ad.hasDislike()) {
                ad.setDislikeCallback(SdkInfo.getActivity(), new TTDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        LogInfo.error("点击 " + value);
                    }

                    @Override
                    public void onCancel() {
                        LogInfo.info("csjmsdk message dislike 点击了取消");

                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }

            ad.setTTNativeAdListener(new TTNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    LogInfo.info("csjmsdk message onAdClick");

                }

                @Override
                public void onAdShow() {
                    LogInfo.info("csjmsdk message onAdShow");

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    LogInfo.info("csjmsdk message onRenderFail   code=" + code + ",msg=" + msg);

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {

                    LogInfo.info("csjmsdk message onRenderSuccess");
                    View expressAdView = ad.getExpressView();
                    int widthPx;
                    int heightPx;
                    if (width == -1.0F && height == -2.0F) {
                        widthPx = ViewGroup.LayoutParams.MATCH_PARENT;
                        heightPx = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        widthPx = UIUtils.getScreenWidth(SdkInfo.getActivity());
                        heightPx = (int) (widthPx * height / width);
                    }

                    if (expressAdView != null && expressAdView.getParent() == null) {
                        new FrameLayout.LayoutParams(widthPx, heightPx);
                    }

                }
            });

            ad.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoStart() {
                    LogInfo.info("csjmsdk message onVideoStart 模板广告视频开始播放");
                }

                @Override
                public void onVideoPause() {
                    LogInfo.info("csjmsdk message onVideoPause 模板广告视频暂停");
                }

                @Override
                public void onVideoResume() {
                    LogInfo.info("csjmsdk message onVideoResume 模板广告视频继续播放");
                }

                @Override
                public void onVideoCompleted() {
                    LogInfo.info("csjmsdk message onVideoCompleted 模板播放完成");
                }

                @Override
                public void onVideoError(AdError adError) {
                    LogInfo.info("csjmsdk message onVideoError 模板广告视频播放出错");
                }
            });

            //调用render开始渲染广告
            ad.render();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private View getVerticalAdView(@NonNull TTNativeAd ad) {
        // Inflated with no parent and no attach, so the view stays detached until showMessageAd
        // adds it to the container.
        View convertView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.listitem_ad_vertical_pic, null, false);
        VerticalAdViewHolder verticalAdViewHolder = new VerticalAdViewHolder();

        verticalAdViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        verticalAdViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
        verticalAdViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        verticalAdViewHolder.mVerticalImage = convertView.findViewById(R.id.iv_listitem_image);
        verticalAdViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        verticalAdViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
        verticalAdViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        verticalAdViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);

        // The binder's layout id and view ids must match the inflated layout so that the SDK can
        // find the same views that the holder uses.
        TTViewBinder viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .decriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .iconImageId(R.id.iv_listitem_icon)
                .callToActionId(R.id.btn_listitem_creative)
                .sourceId(R.id.tv_listitem_ad_source)
                .logoLayoutId(R.id.tt_ad_logo)
                .build();
        // bindData fills the shared fields first; the main image is loaded with Glide afterwards,
        // and only when the URL is not null.
        bindData(convertView, verticalAdViewHolder, ad, viewBinder);
        if (ad.getImageUrl() != null)
            Glide.with(SdkInfo.getActivity()).load(ad.getImageUrl()).into(verticalAdViewHolder.mVerticalImage);
        return convertView;
    }

    private View getVideoView(@NonNull TTNativeAd ad) {
        // The video layout gets no Glide image load; the media container is handed to the SDK
        // through mediaViewIdId.
        View convertView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.listitem_ad_large_video, null, false);
        VideoAdViewHolder videoViewHolder = new VideoAdViewHolder();
        videoViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        videoViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        videoViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
        videoViewHolder.videoView = convertView.findViewById(R.id.iv_listitem_video);
        videoViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        videoViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
        videoViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        videoViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);

        TTViewBinder viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_large_video)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .decriptionTextId(R.id.tv_listitem_ad_desc)
                .mediaViewIdId(R.id.iv_listitem_video)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)

                .iconImageId(R.id.iv_listitem_icon)
                .build();
        // The video listener is set before bindData registers the view and only logs playback
        // events.
        ad.setTTVideoListener(new TTVideoListener() {
            @Override
            public void onVideoStart() {
                LogInfo.info("csjmsdk message onVideoStart 广告视频开始播放");
            }

            @Override
            public void onVideoPause() {
                LogInfo.info("csjmsdk message onVideoPause 广告视频暂停");
            }

            @Override
            public void onVideoResume() {
                LogInfo.info("csjmsdk message onVideoResume 广告视频继续播放");
            }

            @Override
            public void onVideoCompleted() {
                LogInfo.info("csjmsdk message onVideoCompleted 广告播放完成");
            }

            @Override
            public void onVideoError(AdError adError) {
                LogInfo.info("csjmsdk message onVideoError 广告视频播放出错");
            }
        });

        bindData(convertView, videoViewHolder, ad, viewBinder);
        return convertView;
    }

    private View getLargeAdView(@NonNull TTNativeAd ad) {
        View convertView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.listitem_ad_large_pic, null, false);
        LargeAdViewHolder largeAdViewHolder = new LargeAdViewHolder();
        largeAdViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        largeAdViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        largeAdViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
        largeAdViewHolder.mLargeImage = convertView.findViewById(R.id.iv_listitem_image);
        largeAdViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        largeAdViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
        largeAdViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        largeAdViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);

        TTViewBinder viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_large_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .decriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build();

        bindData(convertView, largeAdViewHolder, ad, viewBinder);
        if (ad.getImageUrl() != null)
            Glide.with(SdkInfo.getActivity()).load(ad.getImageUrl()).into(largeAdViewHolder.mLargeImage);
        return convertView;
    }

    private View getGroupAdView(@NonNull TTNativeAd ad) {
        // Three image slots are filled. The binder names only the first as the main image, and the
        // images are loaded with Glide only when the image list has at least three entries; with
        // fewer, no image is loaded.
        View convertView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.listitem_ad_group_pic, null, false);
        GroupAdViewHolder groupAdViewHolder = new GroupAdViewHolder();
        groupAdViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        groupAdViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
        groupAdViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        groupAdViewHolder.mGroupImage1 = convertView.findViewById(R.id.iv_listitem_image1);
        groupAdViewHolder.mGroupImage2 = convertView.findViewById(R.id.iv_listitem_image2);
        groupAdViewHolder.mGroupImage3 = convertView.findViewById(R.id.iv_listitem_image3);
        groupAdViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        groupAdViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
        groupAdViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        groupAdViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);

        TTViewBinder viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_group_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .decriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image1)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        bindData(convertView, groupAdViewHolder, ad, viewBinder);
        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            String imgUrl1 = ad.getImageList().get(0);
            String imgUrl2 = ad.getImageList().get(1);
            String imgUrl3 = ad.getImageList().get(2);
            if (imgUrl1 != null)
                Glide.with(SdkInfo.getActivity()).load(imgUrl1).into(groupAdViewHolder.mGroupImage1);
            if (imgUrl2 != null)
                Glide.with(SdkInfo.getActivity()).load(imgUrl2).into(groupAdViewHolder.mGroupImage2);
            if (imgUrl3 != null)
                Glide.with(SdkInfo.getActivity()).load(imgUrl3).into(groupAdViewHolder.mGroupImage3);

        }


        return convertView;
    }

    private View getSmallAdView(@NonNull TTNativeAd ad) {
        // Same flow as the large layout: bind first, then load the main image with Glide when its
        // URL is not null.
        View convertView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.listitem_ad_small_pic, null, false);
        SmallAdViewHolder smallPicViewHolder = new SmallAdViewHolder();
        smallPicViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        smallPicViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
        smallPicViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        smallPicViewHolder.mSmallImage = convertView.findViewById(R.id.iv_listitem_image);
        smallPicViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        smallPicViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
        smallPicViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);

        TTViewBinder viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_small_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .decriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        bindData(convertView, smallPicViewHolder, ad, viewBinder);
        if (ad.getImageUrl() != null)
            Glide.with(SdkInfo.getActivity()).load(ad.getImageUrl()).into(smallPicViewHolder.mSmallImage);
        return convertView;
    }

    /**
     * Shared binding for all native layouts. It wires the dislike button, sets the shared
     * listener, registers the clickable and creative views with the SDK, then fills the title,
     * description, source, icon and call-to-action button.
     */
    private void bindData(View convertView, AdViewHolder adViewHolder, TTNativeAd ad, TTViewBinder binder) {
        LogInfo.info("dislike:" + ad.hasDislike());
        LogInfo.info("adViewHolder.mDislike:" + adViewHolder.mDislike);
        if (adViewHolder.mDislike != null) {
            adViewHolder.mDislike.setVisibility(View.VISIBLE);
            // The dislike click empties the whole message container, calls AgentBridge.cacheAd()
            // and then tells the caller the ad closed.
            adViewHolder.mDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogInfo.info("adViewHolder.mDislike click");
                    if (mMessageContainer != null)
                        mMessageContainer.removeAllViews();
                    AgentBridge.cacheAd();

                    if(messageCallback != null)
                        messageCallback.onAdClosed();
                }
            });
        }
        // Replaces any listener the ad had with the shared one, which routes events to the current
        // messageCallback.
        ad.setTTNativeAdListener(mTTNativeAdListener);
        //可以被点击的view
        List<View> clickViews = new ArrayList<>();
        // The root view goes in the list, so a tap anywhere on the item counts, along with the
        // text, icon and layout-specific views.
        clickViews.add(convertView);
        clickViews.add(adViewHolder.mSource);
        clickViews.add(adViewHolder.mTitle);
        clickViews.add(adViewHolder.mDescription);
        clickViews.add(adViewHolder.mIcon);
        if (adViewHolder instanceof LargeAdViewHolder) {
            clickViews.add(((LargeAdViewHolder) adViewHolder).mLargeImage);
        } else if (adViewHolder instanceof SmallAdViewHolder) {
            clickViews.add(((SmallAdViewHolder) adViewHolder).mSmallImage);
        } else if (adViewHolder instanceof VerticalAdViewHolder) {
            clickViews.add(((VerticalAdViewHolder) adViewHolder).mVerticalImage);
        } else if (adViewHolder instanceof VideoAdViewHolder) {
            clickViews.add(((VideoAdViewHolder) adViewHolder).videoView);
        } else if (adViewHolder instanceof GroupAdViewHolder) {
            GroupAdViewHolder groupAdViewHolder = ((GroupAdViewHolder) adViewHolder);
            clickViews.add(groupAdViewHolder.mGroupImage1);
            clickViews.add(groupAdViewHolder.mGroupImage2);
            clickViews.add(groupAdViewHolder.mGroupImage3);
        }

        //创意按钮
        List<View> creativeViews = new ArrayList<>();
        // Only the call-to-action button is registered as a creative view.
        creativeViews.add(adViewHolder.mCreativeButton);

        // The root is cast to ViewGroup, so every inflated ad layout must have a ViewGroup root or
        // this throws ClassCastException.
        ad.registerView((ViewGroup) convertView, clickViews, creativeViews, binder);
        //设置标题
        adViewHolder.mTitle.setText(ad.getTitle());
        //设置描述
        adViewHolder.mDescription.setText(ad.getDescription());
        //设置广告来源
        adViewHolder.mSource.setText(TextUtils.isEmpty(ad.getSource()) ? "广告来源" : ad.getSource());

        //显示广告图标
        String iconUrl = ad.getIconUrl();
        if (iconUrl != null)
            Glide.with(SdkInfo.getActivity()).load(iconUrl).into(adViewHolder.mIcon);

        Button creativeButton = adViewHolder.mCreativeButton;
        // Types 4, 2 and 3 show the ad's action text or a fixed fallback label, type 5 always
        // shows a fixed label, and any other type hides the button.
        switch (ad.getInteractionType()) {
            case 4: {
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText(TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText());
                break;
            }
            case 5:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            case 2:
            case 3:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText(TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText());
                break;
            default:
                creativeButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void destroyMessageAd() {

    }

}
