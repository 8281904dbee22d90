/*
 * Screen size helpers reading the context's display metrics.
 */
package com.obnorex.merge.agent.csjmsdk.util;

import android.content.Context;

public class UIUtils {
    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕宽度(dp)
     */
    public static float getScreenWidthDp(Context context) {
        // Divides pixels by density: 1080 px at density 3.0 gives 360 dp.
        return getScreenWidth(context) / context.getResources().getDisplayMetrics().density;
    }
}
