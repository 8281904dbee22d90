/*
 * Robolectric test of the interstitial waterfall. The config lists a "Half" agent before a full
 * one, both under one appId, and the test relies on an empty codeId making an agent's load fail.
 * With one empty codeId the second agent ends up holding the ad; with both empty the log shows
 * each agent tried once, in order, and then the final line.
 */
package com.obnorex.merge.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obnorex.merge.SdkManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import demo.AppLauncher;

@RunWith(RobolectricTestRunner.class)
public class AgentBridgeTest {

    /**
     * The codeIds are parameters, so each scenario chooses which agents fail; the interstitial
     * list order makes CSJMSDKHalf the first agent tried.
     */
    private static JSONObject config(String halfCodeId, String fullCodeId) throws Exception {
        return new JSONObject("{\"agents\":{"
                + "\"CSJMSDK\":{\"className\":\"com.obnorex.merge.agent.csjmsdk.CacheCSJMSDKUtil\",\"appId\":\"5120000\"},"
                + "\"CSJMSDKHalf\":{\"className\":\"com.obnorex.merge.agent.csjmsdk.CacheCSJMSDKHalfUtil\",\"appId\":\"5120000\"}},"
                + "\"ads\":{\"Interstitial\":[{\"agent\":\"CSJMSDKHalf\",\"codeId\":\"" + halfCodeId + "\",\"adSid\":\"half\"},"
                + "{\"agent\":\"CSJMSDK\",\"codeId\":\"" + fullCodeId + "\",\"adSid\":\"full\"}]}}");
    }

    @Test
    public void failedInterstitialLoadHandsOverToTheNextAgentAndStopsWhenAllFailed() throws Exception {
        // Launching the app first sets the activity and runs SdkManager.init, which
        // isInterstitialReady needs as well as a cached ad.
        AppLauncher.launch();

        AgentBridge.init(config("", "945100002"));
        AgentBridge.cache(AgentBridge.INTERSTITIAL);
        // Runs the posted load results and the failure hand-over they trigger.
        AppLauncher.idle();
        assertTrue(SdkManager.isInterstitialReady());
        // Entry 1 is the full agent, so the waterfall moved past the failing first entry.
        assertSame(AgentBridge.getEntries(AgentBridge.INTERSTITIAL).get(1).util, AgentBridge.getHolder(AgentBridge.INTERSTITIAL));

        // Earlier log lines are dropped, so only the second pass is checked.
        ShadowLog.clear();
        // A new init gives fresh instances with cleared flags.
        AgentBridge.init(config("", ""));
        AgentBridge.cache(AgentBridge.INTERSTITIAL);
        AppLauncher.idle();
        assertFalse(SdkManager.isInterstitialReady());
        List<String> steps = new ArrayList<>();
        // Only lines naming the interstitial type are kept, so log lines from other ad types do
        // not disturb the expected order.
        for (String line : AppLauncher.logs("LogInfo")) {
            if (line.contains("Interstitial")) {
                steps.add(line);
            }
        }
        assertEquals(Arrays.asList("cache Interstitial with CSJMSDKHalf", "CSJMSDKHalf failed to cache Interstitial",
                "cache Interstitial with CSJMSDK", "CSJMSDK failed to cache Interstitial",
                "cache Interstitial: every agent has been tried"), steps);
    }
}
