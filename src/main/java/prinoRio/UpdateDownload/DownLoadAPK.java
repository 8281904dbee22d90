/*
 * Downloads an app update and opens the system package installer on it. download compares the
 * requested version with a record of version and download id kept as JSON in shared preferences. A
 * newer version starts a fresh download; otherwise continueLastDownload installs, restarts or
 * leaves the earlier download. start saves each new id both to preferences and to static fields,
 * and installApk, called by the completion receiver, opens the installer only when the finished id
 * matches that record.
 */
package prinoRio.UpdateDownload;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import prinoRio.ApkManager;

public class DownLoadAPK {
    /**
     * Preference key holding the JSON object with "ver" and "downloadId".
     */
    private static final String SAVEKEY="XnhdUpdate";
    /**
     * Zero means no id is known yet in this process; installApk then reloads it from preferences.
     */
    private static long lastDownloadId=0;
    private static int lastVer=0;

    public static final String TAG = "GameLog";

    /**
     * Example: with a saved ver of 5, a request for 5 or 4 goes to continueLastDownload, while 6
     * sets lastVer to 6 and starts a new download.
     */
    public static void download(Context context, int ver, String downUrl, String description) throws JSONException
    {
        SharedPreferences prefs = context.getSharedPreferences(ApkManager.APP_SAVE_NAME, Context.MODE_PRIVATE);
        String updInfo = prefs.getString(SAVEKEY,"");

        if(updInfo.length()>0)
        {
            // A record missing "ver" or "downloadId" makes getInt or getLong throw JSONException
            // to the caller.
            JSONObject upd = new JSONObject(updInfo);
            lastVer = upd.getInt("ver");
            lastDownloadId = upd.getLong("downloadId");
            if(ver<=lastVer){
                continueLastDownload(context,downUrl,description);
                return;
            }
            // Set before start because start writes lastVer into the saved record.
            lastVer = ver;
        }
        else
            lastVer = ver;
        start(context,downUrl,description);
    }

    private static void continueLastDownload(Context context, String downUrl, String description) throws JSONException {
        FileDownloadManager downloader = FileDownloadManager.getInstance(context);
        int status = downloader.getDownloadStatus(lastDownloadId);
        if(status == DownloadManager.STATUS_SUCCESSFUL){
            Uri fileUri = downloader.getDownloadUri(lastDownloadId);
            if(fileUri!=null) {
                // Reads the file's package info so an outdated or foreign file is not offered for
                // install.
                PackageInfo newApk = getApkInfo(context, fileUri.getPath());
                if(compare(newApk,context)){
                    startInstall(context,fileUri);
                    return;
                }else{
                    // The finished file is unusable, so it is removed before a new download is
                    // started.
                    downloader.getDownloadManager().remove(lastDownloadId);
                }
            }
            // Also reached when the download manager gives no file uri.
            start(context, downUrl, description);

        }
        else if(status == DownloadManager.STATUS_FAILED)
            start(context, downUrl, description);
        else
            Log.d(TAG, "apk is already downloading");
    }

    private static void start(Context context, String downUrl, String description) throws JSONException {
        FileDownloadManager downloader = FileDownloadManager.getInstance(context);
        long downloadId = downloader.startDownload(downUrl, description, "下载完成后点击打开");
        SharedPreferences prefs = context.getSharedPreferences(ApkManager.APP_SAVE_NAME, Context.MODE_PRIVATE);
        JSONObject obj = new JSONObject();
        obj.put("ver", lastVer);
        obj.put("downloadId", downloadId);
        // commit writes synchronously, so the record exists before the completion broadcast can
        // read it.
        prefs.edit().putString(SAVEKEY, obj.toString()).commit();
        lastDownloadId = downloadId;
        Log.d(TAG, "apk start download "+downloadId);
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer.
     */
    public static void startInstall(Context context, Uri uri){
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }
    public static void installApk(Context context, long downloadApkId) {
        // a fresh process has lost the static id; the saved one still names the download
        if(lastDownloadId==0) {
            try {
                // With no saved record the "{}" default makes optLong return 0, so no real id will
                // match.
                lastDownloadId = new JSONObject(context.getSharedPreferences(ApkManager.APP_SAVE_NAME, Context.MODE_PRIVATE).getString(SAVEKEY, "{}")).optLong("downloadId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Completions of other downloads are only logged.
        if(downloadApkId==lastDownloadId) {
            DownloadManager downloader =  (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Null when the download did not finish successfully.
            Uri downloadFileUri = downloader.getUriForDownloadedFile(downloadApkId);
            if(downloadFileUri !=null) {
                Log.d(TAG, "installApk downloadFileUri: " + downloadFileUri);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.addCategory(Intent.CATEGORY_DEFAULT);
                install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(install);
            }else{

                Toast.makeText(context,"下载失败",Toast.LENGTH_SHORT).show();
            }

        }
        else {
            Log.d(TAG,"installApk downloadApkId: " + downloadApkId);
            Log.d(TAG,"installApk lastDownloadId: " + lastDownloadId);
        }

    }

    private static PackageInfo getApkInfo(Context context, String apkPath) {
        PackageManager pm= context.getPackageManager();
        // Returns null if the file cannot be parsed as an archive.
        return pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
    }
    /**
     * Example: installed versionCode 12 with an archive at 13 gives true; 12 or a different
     * package name gives false.
     */
    private static boolean compare(PackageInfo newapk, Context context)
    {
        if(newapk==null) return false;
        String pkgName = context.getPackageName();
        if(newapk.packageName.equals(pkgName)){
            try {
                PackageInfo nowapk = context.getPackageManager().getPackageInfo(pkgName, 0);
                if (newapk.versionCode > nowapk.versionCode)
                    return true;
            } catch (PackageManager.NameNotFoundException e) {
                // A lookup failure falls through to false, so the download is discarded.
                e.printStackTrace();
            }
        }
        return false;
    }

}
