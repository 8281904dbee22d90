/*
 * Initializes TTMediationAdSdk at most once per process: the first call sets the static flag, and
 * later calls return at once, even with another appId.
 */
package com.obnorex.merge.agent.csjmsdk.util;

import android.content.Context;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.obnorex.merge.util.LogInfo;

/**
 * 聚合 SDK 只初始化一次
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static void init(Context context, String appId) {
        if (sInit) {
            return;
        }
        LogInfo.info("csjmsdk init appId: " + appId);
        TTMediationAdSdk.initialize(context, new TTAdConfig.Builder()
                .appId(appId)
                .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                .openDebugLog(false)
                .build());
        // Set only after initialize returns, so if it throws, a later call tries again.
        sInit = true;
    }

    public static boolean hasInit() {
        return sInit;
    }
}
