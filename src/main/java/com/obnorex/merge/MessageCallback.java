/*
 * Callback for a native feed ad: shown, closed, failed with a message, and clicked.
 */
package com.obnorex.merge;

/**
 * 原生(信息流)广告回调
 */
public interface MessageCallback {
    void onAdShow();

    void onAdClosed();

    void onFail(String errmsg);

    void onAdClicked();
}
