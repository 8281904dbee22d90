/*
 * Builds the video option for native ads: muted, with the AdMob app volume set to 0.
 */
package com.obnorex.merge.agent.csjmsdk.util;

import com.bytedance.msdk.api.TTVideoOption;

public class VideoOptionUtil {
    /**
     * 原生广告视频静音播放
     */
    public static TTVideoOption getTTVideoOption() {
        return new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0f)
                .build();
    }
}
