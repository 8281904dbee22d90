// Stand-in for the mediation ad SDK's native ad loader: delivers text-only ads on the main looper.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

public class TTUnifiedNativeAd {
    // Image modes handed out in turn across all loads, so every layout gets used.
    private static final int[] MODES = {2, 3, 4, 5, 16};
    private static int nextMode;
    private final String adUnitId;

    public TTUnifiedNativeAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdSlot slot, TTNativeAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onAdLoadedFial(new AdError(-1, "empty ad unit id"));
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 1; i <= slot.getAdCount(); i++) {
                ads.add(new TTNativeAd(adUnitId + " ad " + i, MODES[nextMode++ % MODES.length]));
            }
            callback.onAdLoaded(ads);
        });
    }
}
