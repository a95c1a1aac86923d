/*
 * Builds a check URL from the installed package name, version and device identifiers, sends it
 * with HttpRequestClient, and parses the JSON reply into an UpdateInfo. buildCheckUrl stores the
 * installed versionCode in a field that parseUpdateResponse later compares against. The parse must
 * therefore follow a checkUpdate on the same instance, as UpdateCheckCallback ensures.
 */
package com.qihoo.lightqhsociaty.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.qihoo.lightqhsociaty.request.HttpRequestClient;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;

import org.json.JSONObject;

public class UpdateChecker {
	private String urlTemplate = "http://update.example/check?pname=%s&vercode=%s&vername=%s&m=%s&m2=%s";
	private int versionCode;
	private String versionName;
	private String packageName;

	/**
	 * Returns null if the package lookup fails, which checkUpdate treats as no check at all.
	 */
	private String buildCheckUrl(Context context) {
		String url = null;
		try {
			PackageManager manager = context.getPackageManager();
			packageName = context.getPackageName();
			PackageInfo info;

			info = manager.getPackageInfo(packageName, 0);
			versionCode = info.versionCode;
			versionName = info.versionName;
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String m = tm.getDeviceId();
			String m2 = AppUtils.getImei(context);
			url = String.format(urlTemplate, packageName, versionCode + "",
					versionName, m, m2);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return url;
	}
	
	public void checkUpdate(Context context, UpdateCallback callback,int isPassive){
		String url = buildCheckUrl(context);
		Logger.logDebug("UpdateManager", "url:" + url);
		if (url != null) {
			HttpRequestClient client = new HttpRequestClient();
			client.get("update",url,null,new UpdateCheckCallback(this, callback, isPassive));
		} else {
			Logger.logDebug("UpdateManager", "url is empty,checkupate fail.");
		}
	}

	protected void parseUpdateResponse(String json, UpdateCallback callback, int isPassive) {
		Logger.logDebug("UpdateManager", "parseUpdateMsg:" + json);

		// Replies that are null or not JSON objects are dropped without calling the callback, as
		// are parse errors and a missing info object.
		if (json != null && json.startsWith("{")) {
			try {
				JSONObject ob = new JSONObject(json);
				int hasNew = Integer.parseInt(ob.getString("has_new_version"));
				if (hasNew != 1) {
					Logger.logDebug("UpdateManager", "不存在更新");
					callback.onNoUpdate(isPassive);
					return;
				}

				// 有新版本信息
				JSONObject info = ob.optJSONObject("info");

				if (info != null) {
					UpdateInfo updateInfo = new UpdateInfo();
					// is_force is read from the top level and the other fields from info. All are
					// strings parsed to numbers, so a non-numeric value throws and ends up in the
					// catch.
					updateInfo.isForce = Integer.parseInt(ob.getString("is_force"));
					updateInfo.downloadUrl = info.getString("downloadUrl");
					updateInfo.versionCode = Integer.parseInt(info.getString("versionCode"));
					updateInfo.versionName = info.getString("versionName");
					updateInfo.apkSize = Long.parseLong(info.getString("apkSize"));
					updateInfo.updateInfo = info.getString("updateInfo");
					updateInfo.apkMd5 = info.getString("apkMd5");
					Logger.logDebug("UpdateManager", "updateInfo:" + updateInfo.toString());

					Logger.logDebug("UpdateManager", "解析成功。");
					// An update is reported only when it is newer and isForce equals isPassive.
					// For example, isPassive 0 with is_force 0 calls onUpdateAvailable, while
					// isPassive 1 with is_force 0 falls to onNoUpdate.
					if (updateInfo.versionCode > versionCode
							&& callback != null && isPassive == updateInfo.isForce) {
						Logger.logDebug("UpdateManager", "存在更新，回调。。。");
						callback.onUpdateAvailable(updateInfo);
					}else{
						Logger.logDebug("UpdateManager", "不存在更新");
						callback.onNoUpdate(isPassive);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


}
