/*
 * Click listener for an update dialog's confirm button. It swaps the button row for the progress
 * area, then starts downloading the new APK using the URL, size and MD5 from the update info.
 * Progress is reported through the given handler.
 */
package com.qihoo.lightqhsociaty.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.lightqhsociaty.update.ApkDownloadTask;
import com.qihoo.lightqhsociaty.update.DownloadProgressHandler;
import com.qihoo.lightqhsociaty.update.UpdateInfo;

// 确认升级：按钮区换成进度区，在对话框里下载新版本
final class UpdateConfirmListener implements View.OnClickListener {
	final LinearLayout buttonLayout;
	final LinearLayout updateLayout;
	final Activity activity;
	final UpdateInfo info;
	final DownloadProgressHandler handler;

	UpdateConfirmListener(LinearLayout buttonLayout, LinearLayout updateLayout, Activity activity,
			UpdateInfo info, DownloadProgressHandler handler) {
		this.buttonLayout = buttonLayout;
		this.updateLayout = updateLayout;
		this.activity = activity;
		this.info = info;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		buttonLayout.setVisibility(View.GONE);
		updateLayout.setVisibility(View.VISIBLE);
		// A new download task is built on every click, from the info fields captured when the
		// listener was made.
		new ApkDownloadTask(activity, info.downloadUrl, info.apkSize, info.apkMd5, handler).execute();
	}
}
