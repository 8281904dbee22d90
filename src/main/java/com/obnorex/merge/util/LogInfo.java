/*
 * Single place all SDK logging goes through; every line uses the "LogInfo" tag, which the tests
 * filter on.
 */
package com.obnorex.merge.util;

import android.util.Log;

public class LogInfo {
    public static final String TAG = "LogInfo";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
