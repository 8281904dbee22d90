/*
 * Methods the game script reaches through ApkManager to drive the loading dialog; each one posts
 * its work to MainActivity's UI thread, so it can be called from any thread.
 */
package demo;

//供游戏脚本通过 ApkManager 调用，在主界面线程执行
public class JSBridge {
	/**
	 * Must be assigned before either method is called, since both post through it.
	 */
	public static MainActivity mMainActivity;

	//显示加载进度
	public static void loading(final int percent) {
		mMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked when the posted task runs, not when it is posted, so a dialog cleared in
				// between is skipped.
				if (MainActivity.mSplashDialog != null) {
					MainActivity.mSplashDialog.setPercent(percent);
				}
			}
		});
	}

	//关闭加载页
	public static void hideSplash() {
		mMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (MainActivity.mSplashDialog != null) {
					MainActivity.mSplashDialog.dismissSplash();
				}
			}
		});
	}
}
