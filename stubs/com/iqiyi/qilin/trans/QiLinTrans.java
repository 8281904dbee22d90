// Stand-in for iQiyi's QiLin tracking SDK: logs what it is given instead of sending it.
package com.iqiyi.qilin.trans;

import android.content.Context;
import android.util.Log;

public class QiLinTrans {
    public static final String TAG = "QiLinTrans";

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init " + appId + " " + channel);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
