/*
 * Full-screen, title-less dialog covering the engine while the game loads, with a text view
 * showing progress.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.xnhd.apk.R;

//游戏加载时盖在引擎界面上的加载页
public class SplashDialog extends Dialog {
	private TextView mPercentText;

	public SplashDialog(Context context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		setContentView(R.layout.splash_dialog);
		// Back presses and outside touches cannot close it; only dismissSplash does.
		setCancelable(false);
		mPercentText = findViewById(R.id.splash_percent);
	}

	public void showSplash() {
		show();
	}

	public void setPercent(int percent) {
		// Shows the number followed by a percent sign, e.g. 42 becomes "42%".
		mPercentText.setText(percent + "%");
	}

	public void dismissSplash() {
		// Calling it when already hidden does nothing.
		if (isShowing()) {
			dismiss();
		}
	}
}
