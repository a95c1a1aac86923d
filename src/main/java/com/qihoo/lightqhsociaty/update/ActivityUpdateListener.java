/*
 * Turns the result of an update check into UI for an activity. It shows a toast when nothing is
 * new, or an update dialog whose button listener either starts the download service or closes the
 * activity. startDownload hands the package URL, size and MD5 to UpdateService through intent
 * extras.
 */
package com.qihoo.lightqhsociaty.update;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;

public class ActivityUpdateListener implements UpdateCallback {
	Activity activity;
	String logTag = "MyUpdateListener";

	public ActivityUpdateListener(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onNoUpdate(int isPassive) {
		// Only an active check (isPassive 0) tells the user the app is current; a passive check
		// stays silent.
		if(isPassive == 0){
			UiUtils.showToast(activity, "当前版本是最新版");
		}
	}

	@Override
	public void onUpdateAvailable(UpdateInfo updateInfo) {
		if (updateInfo.isForce == 0) {
			UiUtils.showUpdateDialog(activity, updateInfo,
					new StartDownloadClickListener(this, updateInfo), true);

		} else if (updateInfo.isForce == 1 && !TextUtils.isEmpty(updateInfo.downloadUrl)) {
			UiUtils.showUpdateDialog(activity, updateInfo, new ExitOnCancelClickListener(this), false);
		}

	}

	final void startDownload(UpdateInfo info) {
		Logger.logDebug(logTag, "startUpdate...,开始普通升级");
		Intent downIntent = new Intent(activity, UpdateService.class);
		downIntent.putExtra("op", 1);
		downIntent.putExtra("url", info.downloadUrl);
		downIntent.putExtra("apksize", info.apkSize);
		downIntent.putExtra("apkMd5", info.apkMd5);
		activity.startService(downIntent);
	}

}
