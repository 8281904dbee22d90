/*
 * Callback for an interstitial ad: failure with a message, shown, closed and clicked.
 */
package com.obnorex.merge;

/**
 * 插屏广告回调
 */
public interface InterstitialCallback {
    void onFail(String errmsg);

    void onAdShow();

    void onAdClosed();

    void onAdClicked();
}
