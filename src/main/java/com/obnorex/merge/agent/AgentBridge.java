/*
 * Builds, for each ad type, an ordered list of agents from the ad config and runs a waterfall over
 * it. cache clears every agent's tried flag and asks the first untried agent to load; when an
 * agent fails it calls cacheAd(agent, type), which moves to the next untried one, and the pass
 * ends once all have been tried. getHolder answers with the first agent reporting a cached ad, and
 * banners follow the same pattern with the tried-to-show flags. All state is static and shared;
 * the tried flags live inside each CacheAdUtil instance, and init must run first or every list is
 * empty.
 */
package com.obnorex.merge.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.util.LogInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按广告配置把每种广告类型分给各个 agent，依次尝试缓存与展示
 */
public class AgentBridge {
    public static final String INTERSTITIAL = "Interstitial";
    public static final String RVIDEO = "RVideo";
    public static final String BANNER = "Banner";
    public static final String SPLASH = "Splash";
    public static final String MSG = "Msg";
    /**
     * Types that are preloaded and refilled by cacheAd(); banner and splash are left out.
     */
    private static final String[] CACHE_TYPES = {INTERSTITIAL, RVIDEO, MSG};

    /**
     * 某类广告的一个 agent：配置中的 codeId、adSid 与它自己的实例
     */
    public static class Entry {
        /**
         * Key of the agent in the config's "agents" object, used in log lines.
         */
        public final String agent;
        /**
         * Holds only codeId and adSid from the ads entry; empty strings when the config omits
         * them.
         */
        public final JSONObject params;
        /**
         * Each config item gets its own instance, so an agent listed under two types, or twice
         * under one, has separate instances and separate flags.
         */
        public final CacheAdUtil util;

        Entry(String agent, JSONObject params, CacheAdUtil util) {
            this.agent = agent;
            this.params = params;
            this.util = util;
        }
    }

    /**
     * Keyed by type in the order init fills it; each list keeps the order of the config array,
     * which is the waterfall order.
     */
    private static final Map<String, List<Entry>> sEntries = new LinkedHashMap<>();
    /**
     * Banner agent picked last by showBanner, or null once every agent has been tried or
     * destroyBanner ran.
     */
    private static CacheAdUtil sShownBanner;

    /**
     * 每个(agent, 广告类型)一个实例，用该 agent 的 appId 初始化
     */
    public static void init(JSONObject config) throws ReflectiveOperationException, JSONException {
        // Rebuilt from scratch on each call; earlier entries and their instances are dropped from
        // the map.
        sEntries.clear();
        sShownBanner = null;
        // getJSONObject throws when "agents" or "ads" is missing, which ends init with nothing
        // cached.
        JSONObject agents = config.getJSONObject("agents");
        JSONObject ads = config.getJSONObject("ads");
        for (String type : new String[]{INTERSTITIAL, RVIDEO, BANNER, SPLASH, MSG}) {
            List<Entry> list = new ArrayList<>();
            // A type missing from "ads" still gets an empty list.
            JSONArray array = ads.optJSONArray(type);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String agent = item.getString("agent");
                // An item naming an agent absent from "agents" throws and ends init.
                JSONObject agentConfig = agents.getJSONObject(agent);
                // The configured class needs a public no-argument constructor; one that doesn't
                // implement CacheAdUtil throws ClassCastException here.
                CacheAdUtil util = (CacheAdUtil) Class.forName(agentConfig.getString("className")).newInstance();
                // The agent receives its whole config object, including className and appId.
                util.init(agentConfig);
                JSONObject params = new JSONObject();
                params.put("codeId", item.optString("codeId"));
                params.put("adSid", item.optString("adSid"));
                list.add(new Entry(agent, params, util));
            }
            sEntries.put(type, list);
        }
    }

    public static List<Entry> getEntries(String type) {
        List<Entry> list = sEntries.get(type);
        // Unknown types, or any type before init, get a new empty list, so callers can loop
        // without a null check.
        return list == null ? new ArrayList<Entry>() : list;
    }

    /**
     * 从第一个 agent 起重新缓存该类广告
     */
    public static void cache(String type) {
        // Clearing every flag first makes a new pass start at the first agent even after an
        // earlier pass tried them all.
        resetTryCache(null, type);
        cacheNext(type);
    }

    private static void cacheNext(String type) {
        // With entries [Half, Full] and no flags: Half is flagged and loads. If it fails, cacheAd
        // lands here, skips Half and starts Full. If Full fails too, the loop finds no untried
        // agent and logs the final line.
        for (Entry entry : getEntries(type)) {
            if (!entry.util.getTryCache()) {
                // Flagged before the load call, so a failure reported back during that call
                // already skips this agent.
                entry.util.setTryCache(true);
                LogInfo.info("cache " + type + " with " + entry.agent);
                // Banner and splash match no branch here: the agent is flagged, but nothing is
                // loaded.
                if (INTERSTITIAL.equals(type)) {
                    entry.util.cacheInterstitialAd(entry.params);
                } else if (RVIDEO.equals(type)) {
                    entry.util.cacheRewardVideo(entry.params);
                } else if (MSG.equals(type)) {
                    entry.util.cacheMessageAd(entry.params);
                }
                // Only one agent per type is asked to load at a time.
                return;
            }
        }
        LogInfo.info("cache " + type + ": every agent has been tried");
    }

    /**
     * agent 加载失败，换下一个未尝试的 agent
     */
    public static void cacheAd(String agent, String type) {
        LogInfo.info(agent + " failed to cache " + type);
        // Moves to the next untried agent of the type, whichever agent reported the failure.
        cacheNext(type);
    }

    /**
     * 广告关闭后，重新缓存没有可用广告的类型
     */
    public static void cacheAd() {
        for (String type : CACHE_TYPES) {
            // Types that still hold a cached ad are left alone; the rest restart from their first
            // agent.
            if (getHolder(type) == null) {
                cache(type);
            }
        }
    }

    public static void resetTryCache(String agent, String type) {
        for (Entry entry : getEntries(type)) {
            // Every entry of the type is reset, whatever agent is passed.
            entry.util.setTryCache(false);
        }
    }

    public static void resetTryShow(String agent, String type) {
        for (Entry entry : getEntries(type)) {
            // Every banner entry is reset, whatever agent is passed; SdkManager.showBanner does
            // this before each show.
            entry.util.setTryShow(false);
        }
    }

    /**
     * 第一个已缓存该类广告的 agent，没有时为 null
     */
    public static CacheAdUtil getHolder(String type) {
        for (Entry entry : getEntries(type)) {
            CacheAdUtil util = entry.util;
            // Banner, splash and unknown types match no case, so getHolder always returns null for
            // them.
            if (INTERSTITIAL.equals(type) ? util.hasInterstitialCache()
                    : RVIDEO.equals(type) ? util.hasRewardVideoCache()
                    : MSG.equals(type) && util.hasMessageCache()) {
                return util;
            }
        }
        return null;
    }

    /**
     * 由第一个未尝试展示的 banner agent 展示；失败的 agent 会再调用这里换下一个
     */
    public static void showBanner(String positionName, ViewGroup parent) {
        for (Entry entry : getEntries(BANNER)) {
            // The first banner agent not yet tried shows; a failed agent calls back here to hand
            // over to the next.
            if (!entry.util.getTryShow()) {
                entry.util.setTryShow(true);
                // Recorded before showing, so destroyBanner reaches this agent even while its
                // banner is still loading.
                sShownBanner = entry.util;
                LogInfo.info("show banner " + positionName + " with " + entry.agent);
                try {
                    JSONObject params = new JSONObject(entry.params.toString());
                    params.put("positionName", positionName);
                    // The parent is passed both as itself and as the banner container, so it must
                    // be a FrameLayout or the cast throws.
                    entry.util.showBanner(params, parent, (FrameLayout) parent);
                } catch (JSONException e) {
                    LogInfo.error("showBanner: " + e);
                }
                return;
            }
        }
        // After every agent has been tried, no banner counts as shown, and destroyBanner does
        // nothing.
        sShownBanner = null;
        LogInfo.info("show banner " + positionName + ": every agent has been tried");
    }

    public static void destroyBanner() {
        if (sShownBanner != null) {
            sShownBanner.destroyBanner();
            sShownBanner = null;
        }
    }

    public static void adClose(String type) {
        // Only logs; refilling the caches is left to cacheAd().
        LogInfo.info("ad closed: " + type);
    }
}
