/*
 * Checks for a newer APK and starts its download: SetUpdateInfo compares the version number sent
 * by the script with the installed versionCode, keeps the URL when the sent one is higher and
 * reports 1 or 0, and RequestUpdate later downloads from the kept URL.
 */
package prinoRio;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

import prinoRio.UpdateDownload.DownLoadAPK;

public class XnhdUpdate {
	
	private static long updateDownloadId;
	private static String apkUrl;
	private static int lastVer;
	
	//传递apk更新信息，格式：{ver:1,url:"http://download.example/app.apk"}，与本地版本号比较判断是否更新
	public static void SetUpdateInfo(String infoStr) throws JSONException{
		int updateResult = 0;
		JSONObject info = new JSONObject(infoStr);
		lastVer = info.getInt("ver");
		int currentVer = getVersionCode();
		// getVersionCode returns 0 when the lookup fails, so any ver above 0 then counts as newer;
		// with ver 5 and installed 4 the result is 1.
		if(lastVer > currentVer){
			apkUrl = info.getString("url");
			updateResult = 1;
		}
		ExportJavaFunction.CallBackToJS(XnhdUpdate.class, "SetUpdateInfo", updateResult);
	}
	
	//执行更新
	public static void RequestUpdate(String description) throws JSONException{
		
		if(apkUrl != null && apkUrl.length() > 0){
			DownLoadAPK.download(ApkManager.myApp, lastVer, apkUrl, description);
		}
	}
	
	private static synchronized int getVersionCode() {
        int versionCode = 0;
		
		try {
			versionCode = ApkManager.myApp.getPackageManager().getPackageInfo(ApkManager.myApp.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
}
