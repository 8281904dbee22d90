// Stand-in for the mediation ad SDK's AdMob native options: kept as given, nothing reads them.
package com.bytedance.msdk.api;

public class AdmobNativeAdOptions {
    int adChoicesPlacement;
    boolean multipleImages, imageUrls;

    public AdmobNativeAdOptions setAdChoicesPlacement(int placement) {
        adChoicesPlacement = placement;
        return this;
    }

    public AdmobNativeAdOptions setRequestMultipleImages(boolean request) {
        multipleImages = request;
        return this;
    }

    public AdmobNativeAdOptions setReturnUrlsForImageAssets(boolean urls) {
        imageUrls = urls;
        return this;
    }
}
