/*
 * Static hooks the game's script side calls for channel lookup, exit, back-key handling, logging,
 * the loading screen and Umeng analytics; myApp must be assigned the running MainActivity before
 * they are used. Loading progress drives a shared Timer: the first positive value schedules a
 * repeating check, every later positive value resets a five-tick countdown, and once updates stop
 * the check hides the splash. Analytics calls send events to MobclickAgent with
 * AdApplication.myAdAPP as context, some with a value map.
 */
package prinoRio;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import demo.AdApplication;
import demo.JSBridge;
import demo.MainActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import layaair.game.browser.ExportJavaFunction;

public class ApkManager {
	public static final String APP_SAVE_NAME = "Fenix";
    private static String TAG = "GameLog";
    public static MainActivity myApp;
    private static int channelType = 7;//渠道，先写死
    /**
     * A single Timer thread runs every loading check, apart from the thread that reports progress.
     */
    private static Timer loadingTimer = new Timer();
    private static TimerTask loadWaitingTask;
    private static int loadingCountDown = 5;

    enum UmengEvent {
        openApp, startGame, loadingComplete
    }

    //统计去重
    private static boolean updateOpenApp = false, updateStartGame = false, updateLoadingComplete = false;
    //为true时忽略返回键
    private static boolean backBtnPress = false;

    public static void CheckChannel() {
        ExportJavaFunction.CallBackToJS(ApkManager.class, "CheckChannel", channelType);
    }

    public static void ExitGame() {
        myApp.exitProgram();
    }

    //返回键
    public static void PressBack() {
        if (!backBtnPress) {
            Log.e(TAG, "PressBack: ");
            myApp.PressBack();
        }
    }

    public static void GetUserInfo() {
        ExportJavaFunction.CallBackToJS(ApkManager.class, "GetUserInfo", "");
    }

    public static void LogFromGame(String logData) {
        Log.d(TAG, "GameLog: " + logData);
    }

    public static void ErrorFromGame(String errorLog) {
        Log.e(TAG, "GameLog: " + errorLog);
    }

    public static void setBackBtnPress(boolean isPress) {
        backBtnPress = isPress;
    }

    //上报Js的错误日志
    public static void ReportJSError(String error) {
        myApp.reportJSError(error);
    }

    public static void setLoadingProgress(String val) {
        // Integer.valueOf accepts only whole numbers, so "40" works and "40.5" throws
        // NumberFormatException.
        int value = Integer.valueOf(val);
        JSBridge.loading(value);
        if (value > 0) {
            // Only one check task exists at a time; while the field is non-null, further values
            // only reset the countdown.
            if (loadWaitingTask == null) {
                loadWaitingTask = new TimerTask() {
                    @Override
                    public void run() {
                        ApkManager.checkLoadingProgress();
                    }
                };
                // First check after 500 ms, then every 200 ms.
                loadingTimer.schedule(loadWaitingTask, 500, 200);
            }
            // Each positive value restarts the countdown, so the splash stays while updates keep
            // arriving; zero or negative values neither start the task nor reset it.
            loadingCountDown = 5;
        }
    }

    private static void checkLoadingProgress() {
        // From 5, five ticks bring the count to 0 and the sixth hides the splash: counted from the
        // first update, ticks at 500, 700, 900, 1100 and 1300 ms count down and the one at 1500 ms
        // hides, about 1.2 s after the last positive value.
        if (loadingCountDown > 0) {
            loadingCountDown--;
        } else {
            loadWaitingTask.cancel();
            // Clearing the field lets a later positive value schedule a new task, since a
            // cancelled TimerTask cannot be scheduled again.
            loadWaitingTask = null;
            hideLoadingView();
        }
    }

    //隐藏loadingView
    public static void hideLoadingView() {
        if (loadWaitingTask != null) {
            // The field is left set here, so after a direct call a later positive value resets the
            // countdown but starts no new task.
            loadWaitingTask.cancel();
        }
        JSBridge.hideSplash();
    }

    //每个事件只上报一次
    private static void updateUmengStat(UmengEvent eventName) {
        // The flags are static and never reset, so the once-only limit lasts for the whole
        // process.
        if (eventName == UmengEvent.openApp) {
            if (updateOpenApp) {
                return;
            }
            updateOpenApp = true;
            MobclickAgent.onEvent(AdApplication.myAdAPP, "openApp");
        } else if (eventName == UmengEvent.startGame) {
            if (updateStartGame) {
                return;
            }
            updateStartGame = true;
            MobclickAgent.onEvent(AdApplication.myAdAPP, "startGame");
        } else if (eventName == UmengEvent.loadingComplete) {
            if (updateLoadingComplete) {
                return;
            }
            updateLoadingComplete = true;
            MobclickAgent.onEvent(AdApplication.myAdAPP, "loadingComplete");
        }
    }

    //根据事件名上传记次统计
    public static void updateUmengEvent(String eventName) {
        Log.d(TAG, "updateUmengEvent: " + eventName);
        MobclickAgent.onEvent(AdApplication.myAdAPP, eventName);
    }

    //根据事件名上传参数
    public static void updateUmengEvent(String eventName, String eventValue) {
        Log.d(TAG, "updateUmengEventWithParam: " + eventName + ", param: " + eventValue);
        Map<String, Object> map = new HashMap<String, Object>();
        // The value travels under the fixed key "value".
        map.put("value", eventValue);
        MobclickAgent.onEventObject(AdApplication.myAdAPP, eventName, map);
    }

    public static void updateUmengEvent(String eventName, double eventValue) {
        Log.d(TAG, "updateUmengEventWithParam: " + eventName + ", param: " + eventValue);
        Map<String, Object> map = new HashMap<String, Object>();
        // Rounded to a long before sending, so 2.5 is sent as 3 and 2.4 as 2.
        long param = Math.round(eventValue);
        map.put("value", param);
        MobclickAgent.onEventObject(AdApplication.myAdAPP, eventName, map);
    }

    //js 传参数实现，事件名加参数名
    public static void updateUmengEventWithParam(String eventName, String params) {
        Log.d(TAG, "updateUmengEventWithParam: " + eventName + ", param: " + params);
        if (params != null && params.length() > 0) {
            //解析json串，组成map{"key":value}
            Map map = JSON.parseObject(params, HashMap.class);
            MobclickAgent.onEventObject(AdApplication.myAdAPP, eventName, map);
        } else {
            // Null or empty params send the event with a null map.
            MobclickAgent.onEventObject(AdApplication.myAdAPP, eventName, null);
        }
    }

}
