/*
 * Static holder filled by SdkManager.init: the activity is set before the config is read, and the
 * message ad width after it parses.
 */
package com.obnorex.merge.util;

import android.app.Activity;

/**
 * SdkManager.init 时保存的运行信息
 */
public class SdkInfo {
    /**
     * Every call that needs an activity uses this one, so it stays null until init has run.
     */
    private static Activity sActivity;
    private static int sMessageAdWidth;

    public static Activity getActivity() {
        return sActivity;
    }

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    /**
     * 原生广告宽度(dp)，来自广告配置
     */
    public static int getMessageAdWidth() {
        return sMessageAdWidth;
    }

    /**
     * Takes optInt("messageAdWidth"), which is 0 when the config lacks the key.
     */
    public static void setMessageAdWidth(int width) {
        sMessageAdWidth = width;
    }
}
