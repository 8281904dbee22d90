// Stand-in for Reyun's tracking SDK: logs what it is given instead of sending it.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {
    public static final String TAG = "Tracking";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "init " + appKey + " " + channelId);
    }

    public static void setAppDuration(long seconds) {
        Log.i(TAG, "setAppDuration " + seconds);
    }
}
