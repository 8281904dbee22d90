/*
 * Listens for system download-completion broadcasts and passes the finished download's id to
 * DownLoadAPK.installApk, which opens the installer only if that id is the update it recorded.
 */
package prinoRio.UpdateDownload;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ApkInstallReceiver extends BroadcastReceiver {

    public static final String TAG = "GameLog";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG,"ApkInstallReceiver onReceived :" + intent.getAction());
        if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // A broadcast without an id yields -1, which installApk only logs unless it equals the
            // recorded id.
            long downloadApkId=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
            DownLoadAPK.installApk(context, downloadApkId);
        }

    }
}
