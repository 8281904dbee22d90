// Stand-in for the mediation ad SDK's banner ad: a solid-colour view of the slot's banner size that reports
// being shown and clicked.
package com.bytedance.msdk.api.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTBannerViewAd {
    // Width and height in dp, by the slot's banner size; the project asks for size 1.
    private static final int[][] SIZES = {{320, 50}};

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
            float density = context.getResources().getDisplayMetrics().density;
            // Only banner size 1 has an entry here, so any other size the SDK offers indexes past
            // SIZES and throws inside the posted load.
            int[] size = SIZES[slot.getBannerSize() - 1];
            int width = (int) (size[0] * density + 0.5f);
            int height = (int) (size[1] * density + 0.5f);
            View view = new View(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
                }
            };
            view.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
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
