// Stand-in for the mediation ad SDK's banner ad: a blank view that reports being shown and clicked.
package com.bytedance.msdk.api.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTBannerViewAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adUnitId;
    private TTAdBannerListener listener;
    private View bannerView;

    public TTBannerViewAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    // No refresh and no close button in the stand-in.
    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, TTAdBannerLoadCallBack callback) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onAdFailedToLoad(new AdError(-1, "empty ad unit id"));
                return;
            }
            View view = new View(context);
            view.setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    TTAdBannerListener l = listener;
                    if (l != null) {
                        l.onAdShow();
                        l.onAdOpened();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            bannerView = view;
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        bannerView = null;
        listener = null;
    }
}
