// Stand-in for the mediation ad SDK's self-rendered native ad: text only, no images, no video.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTDislikeCallback;

import java.util.ArrayList;
import java.util.List;

public class TTNativeAd {
    private final String name;
    private final int imageMode;
    private TTNativeAdListener listener;

    TTNativeAd(String name, int imageMode) {
        this.name = name;
        this.imageMode = imageMode;
    }

    public int getAdImageMode() {
        return imageMode;
    }

    public String getTitle() {
        return name;
    }

    public String getDescription() {
        return name + " description";
    }

    public String getSource() {
        return name + " source";
    }

    // No URLs, so nothing is fetched.
    public String getImageUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public List<String> getImageList() {
        return null;
    }

    public String getActionText() {
        return null;
    }

    public int getInteractionType() {
        return 4;
    }

    public boolean hasDislike() {
        return false;
    }

    /**
     * Fixed false here, so every ad takes the self-rendered path; the SDK reports true for
     * template (express) ads.
     */
    public boolean isExpressAd() {
        return false;
    }

    public View getAdLogoView() {
        return null;
    }

    public View getExpressView() {
        return null;
    }

    public void render() {
    }

    // No dislike dialog and no video in the stand-in.
    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void setTTVideoListener(TTVideoListener listener) {
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        this.listener = listener;
    }

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            TTViewBinder binder) {
        View.OnClickListener click = v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        };
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(click);
            }
        }
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
