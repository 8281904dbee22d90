// Stand-in for Umeng's analytics SDK: logs each event it is given instead of sending it.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static final String TAG = "MobclickAgent";

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context);
    }

    /**
     * Only the context's toString is logged here; in Umeng, onResume and onPause bracket a session
     * whose length is recorded and sent.
     */
    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context);
    }

    public static void reportError(Context context, String error) {
        Log.i(TAG, "reportError " + error);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i(TAG, "onEventObject " + eventId + " " + map);
    }
}
