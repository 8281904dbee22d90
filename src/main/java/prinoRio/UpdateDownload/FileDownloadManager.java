/*
 * Wraps the system DownloadManager with one instance per application context. startDownload queues
 * a URL as an Android package file and returns its id, which getDownloadStatus and getDownloadUri
 * take later to follow the same download. The status lookup turns a missing cursor or row into -1
 * instead of throwing.
 */
package prinoRio.UpdateDownload;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

//通过系统 DownloadManager 下载安装包
public class FileDownloadManager {
    private static FileDownloadManager instance;
    private final Context appContext;
    private final DownloadManager downloadManager;

    private FileDownloadManager(Context appContext) {
        this.appContext = appContext;
        downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    //每个应用一个
    public static synchronized FileDownloadManager getInstance(Context context) {
        // Keeping the application context rather than the caller's context means an activity
        // passed in is not retained.
        Context appContext = context.getApplicationContext();
        // A different application context replaces the instance; the same one keeps the existing
        // instance.
        if (instance == null || instance.appContext != appContext) {
            instance = new FileDownloadManager(appContext);
        }
        return instance;
    }

    //加入下载队列，完成后通知栏可点击，返回下载id
    public long startDownload(String url, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        // The notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return downloadManager.enqueue(request);
    }

    //下载状态，找不到该id时为-1
    public int getDownloadStatus(long downloadId) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return -1;
        }
        try {
            // An id with no matching row, or one already removed, gives -1.
            if (cursor.moveToFirst()) {
                // Returns one of the DownloadManager STATUS_ constants, such as STATUS_SUCCESSFUL.
                return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
            return -1;
        } finally {
            // Closed on every path, including the early return inside the try.
            cursor.close();
        }
    }

    public Uri getDownloadUri(long downloadId) {
        // Null when the download has not completed successfully.
        return downloadManager.getUriForDownloadedFile(downloadId);
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }
}
