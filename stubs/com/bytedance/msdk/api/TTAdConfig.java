// Stand-in for the mediation ad SDK's init config.
package com.bytedance.msdk.api;

public class TTAdConfig {
    String appId, appName;
    boolean debugLog;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        /**
         * The flag is only stored here; in the real SDK it turns on the SDK's debug logging.
         */
        public Builder openDebugLog(boolean debugLog) {
            config.debugLog = debugLog;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
