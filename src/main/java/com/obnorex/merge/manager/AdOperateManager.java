/*
 * Singleton that counts requests, fills, shows and clicks per ad sid in memory and logs each new
 * total; counts are not saved and start again at one in each process.
 */
package com.obnorex.merge.manager;

import com.obnorex.merge.util.LogInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 按广告 sid 统计请求、填充、展示与点击次数
 */
public class AdOperateManager {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final AdOperateManager sInstance = new AdOperateManager();
    private final Map<String, Integer> mCounts = new HashMap<>();

    public static AdOperateManager getInstance() {
        return sInstance;
    }

    public void countRequest(String sid) {
        count("request", null, sid);
    }

    public void countFill(String sid) {
        count("fill", null, sid);
    }

    public void countShow(String position, String sid) {
        count("show", position, sid);
    }

    public void countClick(String position, String sid) {
        count("click", position, sid);
    }

    /**
     * Synchronized, so increments from different threads on the same key are not lost.
     */
    private synchronized void count(String kind, String position, String sid) {
        // The position is only logged, not part of the key: two shows of sid "s1" at different
        // positions make "show:s1" = 2.
        String key = kind + ":" + sid;
        Integer n = mCounts.get(key);
        n = n == null ? 1 : n + 1;
        mCounts.put(key, n);
        LogInfo.info("count " + key + " = " + n + (position == null ? "" : ", position " + position));
    }
}
