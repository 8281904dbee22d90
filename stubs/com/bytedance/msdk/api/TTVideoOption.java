// Stand-in for the mediation ad SDK's video options: kept as given, no video plays here.
package com.bytedance.msdk.api;

public class TTVideoOption {
    boolean muted;
    float admobVolume;

    public static class Builder {
        private final TTVideoOption option = new TTVideoOption();

        public Builder setMuted(boolean muted) {
            option.muted = muted;
            return this;
        }

        public Builder setAdmobAppVolume(float volume) {
            option.admobVolume = volume;
            return this;
        }

        public TTVideoOption build() {
            return option;
        }
    }
}
