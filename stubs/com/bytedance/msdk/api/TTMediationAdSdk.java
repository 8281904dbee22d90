// Stand-in for the mediation ad SDK's entry point: the config "arrives" on the main looper after initialize.
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTMediationAdSdk {
    private static final List<TTSettingConfigCallback> waiting = new ArrayList<>();
    private static boolean configLoaded;

    public static void initialize(Context context, TTAdConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            configLoaded = true;
            // Each waiting callback hears once.
            List<TTSettingConfigCallback> callbacks = new ArrayList<>(waiting);
            waiting.clear();
            for (TTSettingConfigCallback cb : callbacks) {
                cb.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback cb) {
        if (configLoaded) {
            cb.configLoad();
        } else {
            waiting.add(cb);
        }
    }
}
