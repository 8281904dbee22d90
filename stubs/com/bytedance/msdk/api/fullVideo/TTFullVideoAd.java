// Stand-in for the mediation ad SDK's full-screen video ad: loads and "plays" on the main looper.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTFullVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private boolean ready;

    public TTFullVideoAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadFullAd(AdSlot slot, TTFullVideoAdLoadCallback callback) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onFullVideoLoadFail(new AdError(-1, "empty ad unit id"));
                return;
            }
            ready = true;
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The activity is ignored here and nothing is put on screen, whereas the SDK plays the video
     * over it.
     */
    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        if (!ready) {
            return;
        }
        ready = false;
        // What a viewer watching to the end would cause.
        handler.post(() -> {
            listener.onFullVideoAdShow();
            listener.onVideoComplete();
            listener.onFullVideoAdClosed();
        });
    }
}
