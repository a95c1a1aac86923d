/*
 * Shows download progress for an activity and ends it when the download finishes, reading the
 * message codes ApkDownloadTask sends. Code 1 updates the bar and percent text, 3 opens the
 * package installer for the path in obj, and 2 or 4 show a failure toast.
 */
package com.qihoo.lightqhsociaty.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo.lightqhsociaty.util.UiUtils;

public class DownloadProgressHandler extends Handler {
	private TextView statusText;
	private ProgressBar progressBar;
	private Activity activity;

	public DownloadProgressHandler(Activity activity, ProgressBar progressBar,
			TextView statusText) {
		this.activity = activity;
		this.progressBar = progressBar;
		this.statusText = statusText;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 下载中
			int progress = msg.arg1;
			progressBar.setProgress(progress);
			statusText.setText(progress + "%");
			break;
		case 3: // 下载成功
			progressBar.setProgress(100);
			statusText.setText(100 + "%");
			String apkPath = (String) msg.obj;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The installer opens in a new task and the activity finishes right after, so nothing
			// here waits for the install.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + apkPath),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
			activity.finish();
			break;
		case 2: // 下载失败
			UiUtils.showToast(activity, "更新失败");
			activity.finish();
			break;
		case 4: // 下载文件无效
			UiUtils.showToast(activity, "更新失败");
			activity.finish();
			break;
		}
	}

}
