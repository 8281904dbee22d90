// Stand-in for the mediation ad SDK's interstitial ad: loads and "shows" on the main looper.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private TTInterstitialAdListener listener;
    private boolean ready;

    public TTInterstitialAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdSlot slot, TTInterstitialAdLoadCallback callback) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onInterstitialLoadFail(new AdError(-1, "empty ad unit id"));
                return;
            }
            ready = true;
            callback.onInterstitialLoad();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }

    /**
     * The activity is ignored here and no screen appears; only the listener calls are posted,
     * unlike the SDK, which displays the ad.
     */
    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        // Shown, then closed by the viewer.
        handler.post(() -> {
            TTInterstitialAdListener l = listener;
            if (l != null) {
                l.onInterstitialShow();
                l.onInterstitialClosed();
            }
        });
    }
}
