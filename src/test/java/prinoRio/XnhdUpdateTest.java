/*
 * Checks the in-app update flow from offer to install. SetUpdateInfo answers 0 for version 1 and 1
 * for version 2. RequestUpdate enqueues one DownloadManager request and saves the version and
 * download id as JSON under the XnhdUpdate key of the Fenix preferences. A repeat request reuses
 * that download unless it failed. The download-complete broadcast then either shows a toast or
 * starts the package installer.
 */
package prinoRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import demo.AppLauncher;
import demo.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class XnhdUpdateTest {

	@Test
	public void updateIsOfferedDownloadedOnceAndInstalledWhenComplete() throws Exception {
		MainActivity activity = AppLauncher.launch().get();
		Application app = activity.getApplication();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));

		// Nothing is fetched: ShadowDownloadManager only records enqueued requests.
		XnhdUpdate.SetUpdateInfo("{\"ver\":1,\"url\":\"http://download.example/app.apk\"}");
		XnhdUpdate.SetUpdateInfo("{\"ver\":2,\"url\":\"http://download.example/app.apk\"}");
		assertEquals("[XnhdUpdate.SetUpdateInfo: 0, XnhdUpdate.SetUpdateInfo: 1]",
				AppLauncher.logs("ExportJavaFunction").toString());

		XnhdUpdate.RequestUpdate("new levels");
		assertEquals(1, downloads.getRequestCount());
		JSONObject saved = new JSONObject(app.getSharedPreferences("Fenix", Context.MODE_PRIVATE).getString("XnhdUpdate", ""));
		assertEquals(2, saved.getInt("ver"));
		long id = saved.getLong("downloadId");
		DownloadManager.Request request = downloads.getRequest(id);
		assertEquals("new levels", shadowOf(request).getTitle());

		// Requested again while the first download is neither failed nor complete: no new request
		// is enqueued.
		XnhdUpdate.RequestUpdate("new levels");
		assertEquals(1, downloads.getRequestCount());

		// a download that fails is started again
		shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
		// After the failure a second request is enqueued and the saved id is replaced, so the
		// broadcasts below must carry the new id.
		XnhdUpdate.RequestUpdate("new levels");
		assertEquals(2, downloads.getRequestCount());
		id = new JSONObject(app.getSharedPreferences("Fenix", Context.MODE_PRIVATE).getString("XnhdUpdate", "")).getLong("downloadId");

		Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
		app.sendBroadcast(complete);
		AppLauncher.idle();
		// The new request is not yet marked successful, so completion is expected to end in a
		// toast rather than an install.
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());

		shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(complete);
		AppLauncher.idle();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent must point at a URI ending in the download id.
		assertTrue(install.getData().toString().endsWith("/" + id));
	}
}
