/*
 * Launches the app under Robolectric through AppLauncher and prints three things: the activity's
 * view tree, the tree of each dialog still showing, and the first line of every captured log
 * message. print walks each tree depth first, adding two spaces of indent per level. It names a
 * view by its resource entry name, or by its raw id when that lookup throws.
 */
package demo;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

// Starts the app under Robolectric and prints its screen and log: mvn test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		MainActivity activity = AppLauncher.launch().get();
		System.out.println("== " + activity.getClass().getName());
		print(activity.getWindow().getDecorView(), "");
		// getShownDialogs also keeps dialogs already dismissed; isShowing skips those.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("== dialog " + dialog.getClass().getName());
				print(dialog.getWindow().getDecorView(), "");
			}
		}
		System.out.println("== log");
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Only the first line of each message is kept, so a stack trace appended to a message
			// is cut off.
			System.out.println(item.tag + ": " + item.msg.split("\n")[0]);
		}
	}

	private static void print(View view, String indent) {
		String id = "";
		if (view.getId() != View.NO_ID) {
			try {
				id = " @" + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				// getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for
				// ids that have no resource entry; the raw number is printed instead.
				id = " #" + view.getId();
			}
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
