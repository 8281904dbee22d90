/*
 * Application subclass that publishes itself in a static field once created and can end its own
 * process.
 */
package demo;

import android.app.Application;

public class AdApplication extends Application {
	public static AdApplication myAdAPP;

	@Override
	public void onCreate() {
		super.onCreate();
		// Null until the Application's onCreate has run.
		myAdAPP = this;
	}

	//结束本应用进程
	public void killMyself() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
