/*
 * Shows a full-screen splash ad and closes itself afterwards. onCreate reads the ad unit id,
 * position name, ad sid and Pangle app and placement ids from intent extras. loadSplashAd then
 * creates the ad, attaches mSplashAdListener and loads it with a timeout. A successful load counts
 * a fill and shows the ad in the splash container, while failure, timeout, skip and dismiss all
 * end in goToMainActivity, which reports the close and finishes. Once the activity has been
 * stopped, the next resume also finishes it.
 */
package com.obnorex.merge.agent.csjmsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.minigame.lib_csjmsdk.R;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.manager.AdOperateManager;

/**
 * 穿山甲开屏
 */
public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";
    /**
     * Passed to loadAd as its timeout; when it runs out, onAdLoadTimeout leaves the screen.
     */
    private static final int AD_TIME_OUT = 4000;
    private static final int MSG_GO_MAIN = 1;
    String mPositionName;
    private String mAdUnitId = null;
    private FrameLayout mSplashContainer;
    //是否强制跳转到主页面
    private boolean mForceGoMain;
    String mAdSid;
    private TTSplashAd mTTSplashAd;
    private boolean mHasLoaded;

    String csjAppId;
    String csjPlacementId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置开屏页面布局
        setContentView(R.layout.activitycm_splash);
        //初始化控件
        mSplashContainer = findViewById(R.id.splash_container);

        // Without an intent no extras are read and no ad is loaded.
        if (getIntent() == null) {
            return;
        }
        mAdUnitId = getIntent().getStringExtra("pos_id");
        mPositionName = getIntent().getStringExtra("positionName");
        mAdSid = getIntent().getStringExtra("adSid");

        csjAppId = getIntent().getStringExtra("csjAppId");
        csjPlacementId = getIntent().getStringExtra("csjPlacementId");

        //加载开屏广告
        loadSplashAd();
    }

    /**
     * 加载Splash开屏广告
     */
    private void loadSplashAd() {
        // With no "pos_id" extra no ad is created, so no ad callback will ever finish the
        // activity.
        if (mAdUnitId == null) {
            return;
        }
        //创建开屏广告对象
        mTTSplashAd = new TTSplashAd(this, mAdUnitId);
        //设置SDK的广告监听
        mTTSplashAd.setTTAdSplashListener(mSplashAdListener);

        AdSlot adSlot = new AdSlot.Builder()
                .setImageAdSize(1080, 1920)
                .build();
        // Gives the load the Pangle app id and placement id taken from the intent extras.
        PangleNetworkRequestInfo pangleInfo = new PangleNetworkRequestInfo(csjAppId, csjPlacementId);
        //加载Splash开屏广告
        mTTSplashAd.loadAd(adSlot,pangleInfo, new TTSplashAdLoadCallback() {
            @Override

            public void onSplashAdLoadFail(AdError adError) {
            Log.d(TAG, adError.message);
            mHasLoaded = true;
            Log.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message);
            goToMainActivity();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                // A fill is counted only on success, before the ad is shown in the container.
                AdOperateManager.getInstance().countFill(mAdSid);
                if (mTTSplashAd != null) {
                        //展示开屏广告
                        mTTSplashAd.showAd(mSplashContainer);
                    }
                Log.e(TAG, "load splash ad success ");
            }

            @Override
            public void onAdLoadTimeout() {
                mHasLoaded = true;
                showToast("开屏广告加载超时");
                Log.i(TAG, "开屏广告加载超时.......");
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }

    TTSplashAdListener mSplashAdListener = new TTSplashAdListener() {
        @Override
        public void onAdClicked() {
            showToast("开屏广告被点击");
            Log.d(TAG, "onAdClicked");
            AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
        }

        @Override
        public void onAdShow() {
            showToast("开屏广告展示");
            Log.d(TAG, "onAdShow");
            AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
            // Also passes the agent name "CSJMSDK" and type "Splash" to AgentBridge.resetTryShow.
            AgentBridge.resetTryShow("CSJMSDK", "Splash");
        }

        @Override
        public void onAdSkip() {
            showToast("开屏广告点击跳过按钮");
            Log.d(TAG, "onAdSkip");
            goToMainActivity();
        }

        @Override
        public void onAdDismiss() {
            showToast("开屏广告倒计时结束关闭");
            Log.d(TAG, "onAdDismiss");
            goToMainActivity();
        }
    };

    @Override
    protected void onResume() {
        // Checked before super.onResume: once onStop has set the flag, any later return to this
        // activity finishes it instead of leaving the ad on screen.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks that the activity has left the foreground, so the next onResume finishes it.
        mForceGoMain = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad object only if loadSplashAd created one.
        if (mTTSplashAd != null) {
            mTTSplashAd.destroy();
        }
    }

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        // Reports the splash close to AgentBridge, then clears the container before finishing.
        AgentBridge.adClose("Splash");
        mSplashContainer.removeAllViews();
        finish();
    }

    private void showToast(String msg) {

    }
}
