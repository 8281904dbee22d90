/*
 * Callback for a rewarded video: shown, closed, playback finished, playback error with a code,
 * reward granted, clicked, and failure to show.
 */
package com.obnorex.merge;

/**
 * 激励视频回调
 */
public interface RewardVideoCallback {
    void onAdShow();

    void onAdClose();

    void onVideoComplete();

    void onVideoError(int code, String errormsg);

    void onReward(String rewardType, String rewardName, int rewardAmount);

    void onAdClick();

    void onFail(String errmsg);
}
