/*
 * Receives ApkDownloadTask messages inside UpdateService: progress goes to the notification,
 * success launches the package installer, and failure or an MD5 mismatch ends the download. Every
 * terminal case cancels the notification and stops the service.
 */
package com.qihoo.lightqhsociaty.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;

import java.io.File;

class ServiceUpdateHandler extends Handler {
	final UpdateService service;

	ServiceUpdateHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 下载中
			int downloading = msg.arg1;
			Logger.logDebug(service.logTag, "service.newRNNING:"
					+ downloading);
			service.updateProgress(downloading);
			break;
		case 3: // 下载成功
			String apkPath = (String) msg.obj;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The new-task flag is needed because the installer is started from a Service rather
			// than an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + apkPath),
					"application/vnd.android.package-archive");
			service.startActivity(intent);
			service.cancelNotification();
			service.stopSelf();
			break;
		case 2: // 下载失败
			UiUtils.showToast(service.getApplicationContext(), "更新失败");
			service.cancelNotification();
			service.stopSelf();
			break;
		case 4: // 下载文件无效
			service.cancelNotification();
			String apkFilePath = (String) msg.obj;
			// The mismatched file is deleted so the invalid package does not stay in the update
			// directory.
			File del = new File(apkFilePath);
			if (del.exists() && del.isFile()) {
				del.delete();
			}
			service.stopSelf();
			break;
		}
	}
}
