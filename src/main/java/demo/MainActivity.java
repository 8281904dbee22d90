/*
 * Hosts a LayaAir game engine view inside a full-screen activity and wraps it with ad and
 * analytics SDK calls. onCreate reads saved first-run flags, fixes orientation and screen metrics,
 * then reaches initSdk either directly or after the runtime permission round trip. initSdk starts
 * whichever SDKs have an app id, builds the engine view, schedules the splash ad and overlays a
 * banner container. Game code calls the public show/hide/check methods, which post cached
 * Runnables to the UI thread. Position ids and ad state live in fields those Runnables read when
 * they run.
 */
package demo;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.iqiyi.qilin.trans.QiLinTrans;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;
import com.xnhd.apk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;

import org.json.JSONException;
import org.json.JSONObject;

import prinoRio.AdManager;
import prinoRio.ApkManager;

/**
 * Single activity that owns the engine plugin, the exit dialog and every ad entry point; many of
 * its fields are static and so are shared by any instance.
 */
public class MainActivity  extends Activity {
	public static final int AR_CHECK_UPDATE = 0x01;
	private static String TAG = "GameLog";
	private static final String FIRST_ENTER_GAMELOADING_SAVEKEY = "firstEnter";
	/**
	 * An empty string means the first-loading event has not yet been recorded; initEngine fills it
	 * with "First" and saves it once.
	 */
	private static String ENTER_GAMELOADING_FIRST = "";
	private static final String SPLASH_SAVEKEY = "xnhdSplash";
	/**
	 * An empty string means this is the first launch; showSplash stores "true" here and in
	 * preferences, so the splash ad is skipped exactly once.
	 */
	private static String SPLASH_FIRST = "";
	//广告位id
	private static final String SPLASH_POSITION_ID_DEFAULT = "splash";
	private static final String BANNER_POSITION_ID_DEFAULT = "banner";
	private static final String INTERSTITIAL_POSITION_ID_DEFAULT = "";
	private static final String VIDEO_POSITION_ID_DEFAULT = "video";
	private static final String NATIVE_POSITION_ID_DEFAULT = "msg";

	/**
	 * The splash, banner, video and interstitial id fields hold the most recent id passed in, or
	 * the default when it was null or empty. The cached Runnables read them at run time, not when
	 * the Runnables were built.
	 */
	private static String SPLASH_POSITION_ID = "";

	private static String BANNER_POSITION_ID = "";
	private static String VIDEO_POSITION_ID = "";
	private static String INTERSTITIAL_POSITION_ID = "";
	public  static SplashDialog mSplashDialog;
	/**
	 * screenWidth and screenHeight come from Display.getSize; the banner overlay and native ad
	 * placement use them.
	 */
	private static int widthPixels, heightPixels, screenWidth, screenHeight;
	private static float screenDensity;
	private IPlugin mPlugin = null;
	private IPluginRuntimeProxy mProxy = null;
	/**
	 * Set only after the engine view exists, so lifecycle callbacks that arrive earlier, such as a
	 * pause caused by the permission prompt, do not touch a null mPlugin.
	 */
	boolean isLoad = false;
	boolean isExit = false;
	private FrameLayout mBannerContainer;
	private TimerTask splashDelayTask;
	private Runnable showBannerRunnable;
	private Runnable interstitialRunnable;
	private Runnable videoShowRunnable;

	/**
	 * 获取当前是否是广告回调
	 */
	private static boolean isFromAd = false;

	/**
	 * Order matters here: the preferences flags must be loaded before initSdk runs showSplash and
	 * initEngine, which test them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApkManager.myApp = this;

		//读取本地保存的首次启动标记
		SharedPreferences preferences = getSharedPreferences(ApkManager.APP_SAVE_NAME, Context.MODE_PRIVATE);
		// Missing keys default to "", which the splash and first-loading checks treat as "not seen
		// yet".
		SPLASH_FIRST = preferences.getString(SPLASH_SAVEKEY, "");
		ENTER_GAMELOADING_FIRST = preferences.getString(FIRST_ENTER_GAMELOADING_SAVEKEY, "");

		//StrictMode 只记录磁盘与网络访问，不中断主线程
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);

		//根据配置文件确定界面方向.
		int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
		// Orientation comes from the application-level meta-data key "screenMode". Only the exact
		// value "landscape" switches to sensor landscape; any other value, no value, or a lookup
		// failure keeps sensor portrait.
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			String orientation = appInfo.metaData == null ? null : appInfo.metaData.getString("screenMode");
			if ("landscape".equals(orientation)) {
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		setRequestedOrientation(screenOrientation);
		ApkManager.myApp = this;

		//获取当前手机屏幕的物理长度
		Point point = new Point();
		Display display = getWindowManager().getDefaultDisplay();
		display.getSize(point);
		screenWidth = point.x;
		screenHeight = point.y;

		//获取当前手机屏幕的dpi
		DisplayMetrics dMetrics = new DisplayMetrics();
		display.getMetrics(dMetrics);
		screenDensity = dMetrics.density;
		widthPixels = dMetrics.widthPixels;
		heightPixels = dMetrics.heightPixels;

		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both window tweaks happen before initEngine calls setContentView. requestWindowFeature
		// in particular only takes effect if it is called before content is set.
		adjustSystemUI();

		JSBridge.mMainActivity = this;  //传递本窗口
		// Every path below ends in initSdk, whether or not permissions are granted.
		initAd();
	}

	private void initAd() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// android 6.0 以上动态权限申请
			checkAndRequestPermission();
		} else {
			// android 6.0以前
			initSdk();
		}
	}

	/**
	 * 先检测权限，没获取的再重新请求
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void checkAndRequestPermission() {
		// Collects only the permissions not yet granted, so a user who granted all four goes
		// straight to initSdk without a prompt.
		List<String> lackedPermission = new ArrayList<>();
		if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
		}

		if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}

		if (!(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		}

		// 权限都已经有了，初始化SDK
		if (lackedPermission.size() == 0) {
			initSdk();
		} else {
			// 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			// 1024 is the request code that onRequestPermissionsResult checks for.
			requestPermissions(requestPermissions, 1024);
		}
	}

	/**
	 * If any permission is denied, or the code is not 1024, a toast is shown, the system
	 * app-details settings page is opened, and initSdk is still called. The game therefore starts
	 * either way.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
			initSdk();
		} else {
			// 如果用户没有授权，那么应该说明意图
			Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
			initSdk();
		}
	}

	/**
	 * Returns false on the first PERMISSION_DENIED. An empty results array, which the platform
	 * delivers when the request is interrupted, counts as all granted.
	 */
	private boolean hasAllPermissionsGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 初始化SDK
	 */
	public void initSdk() {
		//获取Activity标签内的meta-data内容
		String quanMinAppId = "";
		String toutiaoAppId = "";
		String reyunAppId = "";
		String qilinAppId = "";
		String quanminchannel = "";
		String toutiaochannel = "";
		String reyunchannel = "";
		String qilinchannel = "";

		try {
			// Reads meta-data from this activity's manifest entry, not the application entry. A
			// null bundle is replaced with an empty one, so each getString below yields null
			// instead of failing.
			ActivityInfo activityInfo = this.getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
			if (activityInfo.metaData == null) {
				activityInfo.metaData = new Bundle();
			}
			quanMinAppId = activityInfo.metaData.getString("quanminappid");
			if (!TextUtils.isEmpty(quanMinAppId)) {
				// Drops the first character of the stored value before use; the toutiao id gets
				// the same treatment, while the other ids and channels are used as they are.
				quanMinAppId = quanMinAppId.substring(1);
			}
			toutiaoAppId = activityInfo.metaData.getString("toutiaoappid");
			if (!TextUtils.isEmpty(toutiaoAppId)) {
				toutiaoAppId = toutiaoAppId.substring(1);
			}
			reyunAppId = activityInfo.metaData.getString("reyunappid");
			qilinAppId = activityInfo.metaData.getString("aiqiyiappid");
			quanminchannel = activityInfo.metaData.getString("quanminchannel");
			toutiaochannel = activityInfo.metaData.getString("toutiaochannel");
			reyunchannel = activityInfo.metaData.getString("reyunhannel");
			qilinchannel = activityInfo.metaData.getString("aiqiyichannel");

			// Each SDK is initialised only when its app id is present and non-empty.
			if (!TextUtils.isEmpty(quanMinAppId)) {
				SdkManager.init(this, quanMinAppId, quanminchannel);
			}
			if (!TextUtils.isEmpty(toutiaoAppId)) {
				SdkManager.initToutiao(this, toutiaoAppId, toutiaochannel);
			}
			if (!TextUtils.isEmpty(reyunAppId)) {
				SdkManager.initReyun(this, reyunAppId, reyunchannel);
			}

			if (!TextUtils.isEmpty(qilinAppId)) {
				SdkManager.initQilin(this, qilinAppId, qilinchannel);
			}
		} catch (PackageManager.NameNotFoundException ee) {
			// If the activity info cannot be found, no SDK is initialised, but the splash dialog,
			// engine and banner below still start.
			ee.printStackTrace();
		}

		// The steps run in this order: the splash dialog, then the engine view, then the delayed
		// splash ad, then the banner overlay. initBannerAd relies on initEngine having set the
		// content view first.
		mSplashDialog = new SplashDialog(this);
		mSplashDialog.showSplash();

		initEngine();

		showSplash(null);

		initBannerAd();

	}

	//加载引擎对应的程序
	public void initEngine() {
		// 初始化代理,启用引擎,设置UI布局.
		mProxy = new RuntimeProxy(this);
		// The engine runs in local mode against a fixed gameUrl. game_plugin_get_view supplies the
		// whole content view, and everything else is later layered on top with addContentView.
		mPlugin = new GameEngine(this);
		mPlugin.game_plugin_set_runtime_proxy(mProxy);	//runtime的代理
		mPlugin.game_plugin_set_option("localize", "true");	//runtime的本地模式开启
		mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.html");	//runtime的url地址替换
		mPlugin.game_plugin_init(3);
		setContentView(mPlugin.game_plugin_get_view());
		isLoad = true;

		// The exit dialog exists only from this point on; onBackPressed and showExitDialog show it
		// without a null check.
		initExitDialog();

		//首次进入游戏加载时保存标记并上报统计事件
		if (ENTER_GAMELOADING_FIRST.length() == 0) {
			// Runs on the first engine load only. The flag is written to preferences, so the event
			// fires once per install unless app data is cleared.
			ENTER_GAMELOADING_FIRST = "First";
			SharedPreferences preferences = getSharedPreferences(ApkManager.APP_SAVE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor edt = preferences.edit();
			edt.putString(FIRST_ENTER_GAMELOADING_SAVEKEY, ENTER_GAMELOADING_FIRST);
			// commit writes synchronously on the UI thread; StrictMode's disk-write detection will
			// log it.
			edt.commit();

			ApkManager.updateUmengEvent("FristEnterGameLoading");
		}
	}

	//暂停游戏
	@Override
	protected void onPause() {
		super.onPause();

		// isLoad guards against pauses that arrive before initEngine has created mPlugin.
		if (isLoad) {
			mPlugin.game_plugin_onPause();
		}

		MobclickAgent.onPause(this);
	}

	//游戏相关
	@Override
	protected void onResume() {
		super.onResume();

		if (isLoad) {
			mPlugin.game_plugin_onResume();
		}


		// Each resume also asks for the "game_awaken" interstitial. showInterstitialAd uses
		// isFromAd to suppress that request once when the resume comes right after an ad was
		// shown.
		MobclickAgent.onResume(this);

		//爱奇艺
		QiLinTrans.onResume();

		//显示插屏广告
		showInterstitialAd("game_awaken");
	}

	//摧毁游戏
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();

		if (isLoad) {
			mPlugin.game_plugin_onDestory();
		}

		//爱奇艺
		QiLinTrans.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);

	}
	/**
	 * Lets PressBack, which may be called off the UI thread, show the dialog through
	 * runOnUiThread.
	 */
	Runnable pressBackRunnable = new Runnable(){
		@Override
		public void run(){
			 showExitDialog();
		}
	};
	public void PressBack(){		
		ApkManager.myApp.runOnUiThread(pressBackRunnable);
	}
	/**
	 * Stops repeated back presses from stacking dialogs and interstitials. It stays true until the
	 * dialog's cancel button clears it; confirming exits instead.
	 */
	boolean readyExit = false;
	@Override
    public void onBackPressed() {
		// Does not call super, so the system back action never finishes the activity directly;
		// only the dialog's confirm button exits.
		if(readyExit == false){
			readyExit = true;
			alertDialog.show();
			//显示插屏广告
			showInterstitialAd("exit_game");
		}
	}
	public void showExitDialog(){
		if(readyExit == false){
			readyExit = true;
			alertDialog.show();
			//显示插屏广告
			showInterstitialAd("exit_game");
		}
	}
	public void reportJSError(String msg)
	{
		MobclickAgent.reportError(this, msg);
	}
	public void exitProgram() {
    	// Reports the SDK's game-duration value to Tracking before the exit is posted to the UI
    	// thread.
    	int duration = SdkManager.getGameDuration();
    	Tracking.setAppDuration(duration);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exitMyself();
            }
        });
    }
	
    public void exitMyself() {
    	// Finishes the activity first, then asks the application object to end the process.
    	finish();
    	AdApplication.myAdAPP.killMyself();
    }
    
    /**
     * Non-cancelable, so only the two buttons close it; this keeps readyExit in step with the
     * dialog's visibility.
     */
    AlertDialog alertDialog;
    private void initExitDialog(){
		// 确认退出对话框
        alertDialog = new AlertDialog.Builder(this)
				.setCancelable(false)
                .setTitle("退出游戏").setMessage("确定退出吗？点击确定立即退出")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	dialog.dismiss();
                        exitProgram();//结束程序
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
						// Clearing the flag here is what lets a later back press open the dialog
						// again.
						readyExit = false;
                        dialog.dismiss();
                    }
                })
				.create();
    }


	public void adjustSystemUI() {
		//实现安卓沉浸式
		//API 20 以下只设置全屏
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
			// On API levels below 20 only the fullscreen flag is set. Cutout handling and
			// immersive flags apply from API 20 upward, and short-edge cutout mode only above API
			// 27.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			// 安卓9.0起的刘海屏适配
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
				WindowManager.LayoutParams param = getWindow().getAttributes();
				param.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				getWindow().setAttributes(param);
			}
			hideNavigationBar();
		}
	}

	private void hideNavigationBar() {
		View decorView = getWindow().getDecorView();
		// Immersive sticky lets a swipe reveal the bars for a moment without dropping the hidden
		// state; the layout flags keep content laid out behind them.
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flags are re-applied every time the window regains focus, for example after the exit
		// dialog or a full-screen ad closes.
		if (hasFocus) {
			hideNavigationBar();
		}
	}

/**********************************************************/

	private void showSplash(String splashId){
		// Always called with null from initSdk, so the default "splash" id is used.
		if (splashId != null && splashId.length() > 0) {
			SPLASH_POSITION_ID = splashId;
		}else{
			SPLASH_POSITION_ID = SPLASH_POSITION_ID_DEFAULT;
		}

		// 首次启动只保存标记，不显示开屏广告
		if (SPLASH_FIRST.length()== 0) {
			// On the first launch the flag is saved and no splash ad is requested; later launches
			// take the else branch.
			SPLASH_FIRST = "true";
			SharedPreferences preferences = getSharedPreferences(ApkManager.APP_SAVE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor edt = preferences.edit();
			edt.putString(SPLASH_SAVEKEY, SPLASH_FIRST);
			edt.commit();
		}else {
			// The splash request runs 1500 ms later on the Timer's own background thread, not the
			// UI thread. The task then cancels itself and its timer so the thread ends.
			Timer timer = new Timer();
			splashDelayTask = new TimerTask() {
				@Override
				public void run() {
					Log.d(TAG, "showSplash");
					SdkManager.showSplash(SPLASH_POSITION_ID);
					splashDelayTask.cancel();
					timer.cancel();
				}
			};
			timer.schedule(splashDelayTask, 1500);
		}
	}

	private void initBannerAd(){
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates activity_main with no parent, so the layout params given to addContentView
		// decide its size.
		View bannerView = inflater.inflate(R.layout.activity_main, null);
		FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(screenWidth,screenHeight);
		layoutParam.gravity = Gravity.BOTTOM;
		// Overlays a full-screen-sized layer, gravity bottom, on top of the engine view; the
		// banner is placed in its wrap_banner container.
		addContentView(bannerView, layoutParam);
		mBannerContainer = findViewById(R.id.wrap_banner);
	}

	// banner 显示状态与隐藏任务
	private boolean bannerIsShow = false;
	/**
	 * Created together with the show Runnable inside showBannerAd, so it exists only after the
	 * first showBannerAd call.
	 */
	private Runnable hideBannerRunnable;
	/**
	 * 显示banner
	 * @param bannerId
	 */
	public void showBannerAd(String bannerId){
		// Only the id is updated on each call; both Runnables are built once and reused.
		if (bannerId != null && bannerId.length() > 0) {
			BANNER_POSITION_ID = bannerId;
		}else{
			BANNER_POSITION_ID = BANNER_POSITION_ID_DEFAULT;
		}
		if (showBannerRunnable == null) {
			showBannerRunnable = new Runnable() {
				@Override
				public void run() {
					// bannerIsShow makes a repeated show a no-op until a hide succeeds. It is only
					// set after SdkManager.showBanner returns without throwing.
					if(bannerIsShow){
						return;
					}
					try{
						SdkManager.showBanner(BANNER_POSITION_ID,mBannerContainer);
						bannerIsShow = true;
					}catch (Throwable e){
						Log.e(TAG,"showBanner Wrong: ",e);
					}
				}
			};

			hideBannerRunnable = new Runnable() {
				@Override
				public void run() {
					if(!bannerIsShow){
						return;
					}
					try{
						SdkManager.hideBanner();
						bannerIsShow = false;
					}catch (Throwable e){
						Log.e(TAG,"hideBanner Wrong: ",e);
					}
				}
			};
		}
		// All SDK banner calls go through the UI thread, whichever thread the caller is on.
		runOnUiThread(showBannerRunnable);
	}

	public void hideBannerAd(){
		runOnUiThread(hideBannerRunnable);
	}

	/**
	 * 检查是否有可用视频
	 * @return
	 */
	public boolean checkVideoStatus() {
		// Any Throwable from the SDK is logged and reported as not ready.
		boolean isReady = false;
		try{
			isReady = SdkManager.isRewardVideoReady();
		}catch (Throwable e){
			Log.e(TAG,"checkVideoStatus Wrong: ",e);
		}
		return isReady;
	}

	/**
	 * 显示激励视频广告
	 * @param videoId
	 */
	public void showVideoAd(String videoId) {
		// Same pattern as the banner: the id field is updated and one cached Runnable reads it
		// when it runs on the UI thread.
		if (videoId != null && videoId.length() > 0) {
			VIDEO_POSITION_ID = videoId;
		}else{
			VIDEO_POSITION_ID = VIDEO_POSITION_ID_DEFAULT;
		}

		if (videoShowRunnable == null) {
			videoShowRunnable = new Runnable() {
				@Override
				public void run() {
					try{
						SdkManager.showRewardVideo(VIDEO_POSITION_ID, new RewardVideoCallback() {
							@Override
							public void onAdShow() {
								// Marks that an ad covered the game, so the next onResume skips
								// its "game_awaken" interstitial.
								isFromAd = true;
							}

							@Override
							public void onAdClose() {
								// The close and reward callbacks are passed on to AdManager
								// separately; onReward calls VideoComplete and closing calls
								// CheckVideoComplete.
								AdManager.CheckVideoComplete();
							}

							@Override
							public void onVideoComplete() {

							}

							@Override
							public void onVideoError(int code, String errormsg) {

							}

							@Override
							public void onReward(String rewardType, String rewardName, int rewardAmount) {
								AdManager.VideoComplete();
							}

							@Override
							public void onAdClick() {

							}

							@Override
							public void onFail(String errmsg) {
								Log.e(TAG, "showRewardVideo onFail: " + errmsg);
								// Failures reach the game through AdManager with the SDK's error
								// text.
								AdManager.VideoCallbackToJs(errmsg);
							}
						});
					}catch (Throwable e){
						Log.e(TAG,"videoShow Wrong: ",e);
					}
				}
			};

		}
		runOnUiThread(videoShowRunnable);
	}

	/**
	 * Same error policy as checkVideoStatus: an SDK exception reads as not ready.
	 */
	public boolean checkInterstitialStatus(){
		boolean isReady = false;
		try{
			isReady  = SdkManager.isInterstitialReady();
			Log.d(TAG, "checkInterstitialStatus: " + isReady);
		}catch (Throwable e){
			Log.e(TAG,"checkInterstitialStatus Wrong: ",e);
		}
		return isReady;
	}

	public void showInterstitialAd(String interstitialId){

		// The readiness check comes first. When no interstitial is ready, the "game_awaken" branch
		// below is never reached, so isFromAd stays set until a later resume that finds an ad
		// ready.
		if(!checkInterstitialStatus()){
			return;
		}
		// Consumes the flag: exactly one wake-up interstitial is skipped per ad shown.
		if(interstitialId != null && interstitialId.equals("game_awaken")){
			if(isFromAd){
				isFromAd = false;
				return;
			}
		}
		// 拿参数做修改  对于等级提升的ID表示xxx_67
		if(interstitialId != null && interstitialId.contains("level_up")){
			// Level ids end in "_<level>" and are all shown under the shared "level_up" position.
			// Everything after the last underscore must parse as an int.
			INTERSTITIAL_POSITION_ID = "level_up";
			Log.d(TAG, "showInterstitialAd level_up: " + interstitialId);
			String levelStr = interstitialId.substring(interstitialId.lastIndexOf("_") + 1);
			int level = Integer.parseInt(levelStr);
			String extra = SdkManager.getExtraParams(INTERSTITIAL_POSITION_ID);
			// The SDK extra params are read as "start#gap". With no '#' the gap is null, the level
			// check below is skipped, and the ad is shown.
			String[] s = extra.split("#");
			Log.d(TAG, "showInterstitialAd getExtraParams: " + Arrays.toString(s));
			String startLevel = s[0];
			String gap = s.length > 1 ? s[1] : null;
			if (startLevel != null && gap != null){
				int startLevel_i = Integer.parseInt(startLevel);
				int gap_i = Integer.parseInt(gap);
				int level_d =  level - startLevel_i;
				if(level_d < 0){
					// 未到开始等级
					return;
				}
				// Worked example with extra "5#3": level 8 gives level_d 3 and 3 % 3 = 0, so the
				// ad shows. Level 7 gives 2 % 3 = 2, so it returns, and level 4 gives level_d -1,
				// so it returns earlier. A gap of 0 shows the ad at every level from the start
				// level on.
				int l = gap_i == 0 ? 0 : level_d % gap_i;
				Log.d(TAG, "showInterstitialAd check level_d:" + level_d+" , levelGap: "  + gap_i +" l:"+l);
				if(l != 0){
					// 不在间隔等级上，不显示广告
					Log.d(TAG, "showInterstitialAd return.");
					return;
				}
			}

		}else{
			// Any other id, including null, is used as given.
			INTERSTITIAL_POSITION_ID = interstitialId;
		}

		// Built once; the Runnable reads INTERSTITIAL_POSITION_ID when it runs, so the latest id
		// set before it executes wins.
		if (interstitialRunnable == null) {
			interstitialRunnable = new Runnable() {
				@Override
				public void run() {
					try{
						SdkManager.showInterstitial(INTERSTITIAL_POSITION_ID, new InterstitialCallback() {
							@Override
							public void onFail(String errmsg) {
								Log.e(TAG, "showInterstitial onFail: " + errmsg);
								AdManager.InterstitialCallbackToJs(errmsg);
							}

							@Override
							public void onAdShow() {
								isFromAd = true;
							}

							@Override
							public void onAdClosed() {
								// A close is sent to the game as the number 1, while a failure
								// sends the error message string.
								AdManager.InterstitialCallbackToJs(1);
							}

							@Override
							public void onAdClicked() {

							}
						});
					}catch (Throwable e){
						Log.e(TAG,"showInterstitialAd Wrong: ",e);
					}
				}
			};

		}
		runOnUiThread(interstitialRunnable);
	}

	/******************************/

	/**
	 * 原生广告
	 */
	private static String NATIVE_POSITION_ID = "";
	/**
	 * Set only when the SDK reports onAdShow, and cleared by onAdClosed or hideMessageAd; calls
	 * made before the show callback arrives are not blocked.
	 */
	private boolean nativeAdIsShow = false;
	private Runnable nativeAdRunnable;
	private Runnable nativeAdHideRunnable;
	public void showNativeAd() {
		// Both native Runnables are created lazily and reused; their work runs on the UI thread.
		if (nativeAdRunnable == null) {
			nativeAdRunnable = new Runnable() {
				@Override
				public void run() {
					showMessageAd();
				}
			};
		}
		runOnUiThread(nativeAdRunnable);
	}

	public void hideNativeAd() {
		if (nativeAdHideRunnable == null) {
			nativeAdHideRunnable = new Runnable() {
				@Override
				public void run() {
					hideMessageAd();
				}
			};
		}
		runOnUiThread(nativeAdHideRunnable);
	}

	private void hideMessageAd() {
		// The flag is cleared before the SDK call, so it reads false even if hiding throws.
		nativeAdIsShow = false;
		try{
			SdkManager.hideMessageAd();
		}catch (Throwable e){
			Log.e(TAG,"hideMessageAd Wrong: ",e);
		}
	}

	private void showMessageAd() {
		// The layout comes from AdManager as JSON with top, left, width, height and extra keys.
		if(nativeAdIsShow){
			return;
		}
		String param = AdManager.getNativeAdParam();
		int left = 0;
		int top = 0;
		int width = 0;
		int height = 0;
		String position_id = null;

		try {
			// Keys are read in order. If one is missing, the JSONException keeps the values read
			// before it and leaves the rest at 0 or null. For example, without "height" the top,
			// left and width are kept, height stays 0, and the default "msg" id is used.
			JSONObject jsonObject = new JSONObject(param);
			top = jsonObject.getInt("top");
			left = jsonObject.getInt("left");
			width = jsonObject.getInt("width");
			height = jsonObject.getInt("height");
			position_id = jsonObject.getString("extra");
		} catch (JSONException e) {
			// 参数不完整时沿用已读取的值，其余保持默认
		}

		if (position_id != null && position_id.length() > 0) {
			NATIVE_POSITION_ID = position_id;
		} else {
			NATIVE_POSITION_ID = NATIVE_POSITION_ID_DEFAULT;
		}

		//居中放置、左右居中
		top = screenWidth / 2 - top;
		// Worked example: left 100, width 200 and screenWidth 1080 give 100 + 100 - 540 = -440.
		// That is the box centre's horizontal offset from the screen centre.
		left = left + width / 2 - screenWidth / 2;
		try {
			SdkManager.showMessageAd(NATIVE_POSITION_ID, new MessageCallback() {
				@Override
				public void onAdShow() {
					// The show state is only trusted once the SDK confirms the ad is on screen.
					nativeAdIsShow = true;
				}

				@Override
				public void onAdClosed() {
					nativeAdIsShow = false;
				}

				@Override
				public void onFail(String errmsg) {
				}

				@Override
				public void onAdClicked() {
					AdManager.clickNativeAd("");
				}
			}, left, top);
		}catch (Throwable e){
			Log.e(TAG,"showMessageAd Wrong: ",e);
		}
	}

 }
