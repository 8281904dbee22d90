/*
 * Static bridge between the game's script side and the activity's ad methods: calls are forwarded
 * to ApkManager.myApp, which must already hold the activity, and answers go back through
 * ExportJavaFunction.CallBackToJS under a name the script listens for. Video completion is kept in
 * a flag that VideoComplete sets and CheckVideoComplete reads and clears, so the script polls for
 * the outcome after the ad. The native ad parameter is kept in a static field for getNativeAdParam
 * to return.
 */
package prinoRio;

import android.util.Log;

import com.obnorex.merge.SdkManager;

import layaair.game.browser.ExportJavaFunction;

public class AdManager {
    public static String TAG = "GameLog";

    private static String nativeAdParam = "";
    private static String nativeAdData = "";

    private static boolean floatShow = true;
    private static boolean bannerAdShow = false;
    private static boolean interstitialShow = false;
    private static boolean videoShow = false;
    private static boolean videoComplete = false;

    public static void ShowBannerAd(String style) {
        ApkManager.myApp.showBannerAd(style);
    }

    public static void ShowBannerAd() {
        // The no-argument overloads here and below pass a null style to the activity.
        ApkManager.myApp.showBannerAd(null);
    }

    public static void HideBannerAd() {
        ApkManager.myApp.hideBannerAd();
    }

    public static void CheckVideoAdStatus() {
        int isVideoExist = 0;
        if (ApkManager.myApp.checkVideoStatus()) {
            isVideoExist = 1;
            Log.d(TAG, "CheckVideoAdStatus true");
        } else {
            isVideoExist = 0;
            Log.d(TAG, "CheckVideoAdStatus false");
        }
        // The script receives 1 when a video ad is ready and 0 otherwise.
        ExportJavaFunction.CallBackToJS(AdManager.class, "CheckVideoAdStatus", isVideoExist);
    }

    public static void VideoComplete() {
        videoComplete = true;
    }

    public static void VideoCallbackToJs(String callbackResult) {
        ExportJavaFunction.CallBackToJS(AdManager.class, "ShowVideoAd", callbackResult);
    }

    public static void CheckVideoComplete() {
        if (videoComplete) {
            ExportJavaFunction.CallBackToJS(AdManager.class, "ShowVideoAd", "success");
            // Clearing the flag means one completion answers only one check; a second check
            // reports failure.
            videoComplete = false;
        } else {
            // This method and VideoCallbackToJs both answer under the ShowVideoAd callback name.
            ExportJavaFunction.CallBackToJS(AdManager.class, "ShowVideoAd", "CheckVideoComplete Failed");
        }
    }

    public static void ShowVideoAd(String style) {
        ApkManager.myApp.showVideoAd(style);
    }

    public static void ShowVideoAd() {
        ApkManager.myApp.showVideoAd(null);
    }

    public static void ShowInterstitial(String style) {
        ApkManager.myApp.showInterstitialAd(style);
    }

    public static void ShowInterstitial() {
        ApkManager.myApp.showInterstitialAd(null);
    }

    public static void InterstitialCallbackToJs(int callbackResult) {
        ExportJavaFunction.CallBackToJS(AdManager.class, "ShowInterstitial", callbackResult);
    }

    public static void InterstitialCallbackToJs(String callbackResult) {
        ExportJavaFunction.CallBackToJS(AdManager.class, "ShowInterstitial", callbackResult);
    }

    public static void ShowFloatAd(int isCheck, int rate) {
        if (floatShow) {
            floatShow = false;
        }
    }

    public static void CheckNativeAdStatus() {
        ExportJavaFunction.CallBackToJS(AdManager.class, "CheckNativeAdStatus", nativeAdData);
    }

    public static void ShowNativeAd(String nativeParam) {
        // Stored before the activity call, so getNativeAdParam already returns it while
        // showNativeAd runs.
        nativeAdParam = nativeParam;
        ApkManager.myApp.showNativeAd();
    }

    public static void clickNativeAd(String data) {
        ExportJavaFunction.CallBackToJS(AdManager.class, "ShowNativeAd", data);
    }

    public static void DestroyNativeAd() {
        ApkManager.myApp.hideNativeAd();
        // The script is told true after the activity's hide call returns, with no check of its
        // outcome.
        ExportJavaFunction.CallBackToJS(AdManager.class, "DestroyNativeAd", true);
    }

    public static String getNativeAdParam() {
        return nativeAdParam;
    }

    public static void CheckRedEnvelopeStatus() {
        String checkHb = "N";
        // Reported as the string Y or N under the lower-case name checkRedEnvelopeStatus.
        if (SdkManager.getCanShowHb()) {
            checkHb = "Y";
        }
        ExportJavaFunction.CallBackToJS(AdManager.class, "checkRedEnvelopeStatus", checkHb);
    }

    public static void AddRedEnvelopeAmount(String amount) {
        // Integer.valueOf accepts only whole numbers, so "12" works while "1.5" throws
        // NumberFormatException.
        SdkManager.addHbAmount(Integer.valueOf(amount));
    }
}
