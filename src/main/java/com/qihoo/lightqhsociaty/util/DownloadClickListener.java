/*
 * Handles a dialog's download button. It dismisses the dialog, then starts an UpdateTask that
 * downloads from FloatWindowManager.getAvatarUrl() into a millisecond-named .apk inside the
 * directory from AppConfig.ensureAppDir. If setting up or starting the task throws, it shows a
 * network-error toast and calls UnionApi.getSpecialInfo with the channel suffix.
 */
package com.qihoo.lightqhsociaty.util;

import android.app.AlertDialog;
import android.view.View;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.download.UpdateTask;
import com.qihoo.lightqhsociaty.entity.FloatWindowManager;
import com.qihoo.lightqhsociaty.ui.activity.MainActivity;

final class DownloadClickListener implements View.OnClickListener {
	final AlertDialog dialog;
	final MainActivity activity;

	DownloadClickListener(AlertDialog dialog,MainActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
			// Dismissing comes first, so the dialog closes even when starting the download fails.
			dialog.dismiss();
			try {
				String url = FloatWindowManager.getInstance().getAvatarUrl();
				String dirPath = AppConfig.ensureAppDir(AppConfig.tmpDir, activity);
				String destPath = dirPath + "/" + System.currentTimeMillis() + ".apk";
				UpdateTask updateTask = new UpdateTask(url,destPath, "360游戏大厅", "下载中...", activity.getApplicationContext());
				updateTask.execute();
			} catch (Exception e) {
				e.printStackTrace();
				UiUtils.showToast(activity, "网络不佳,请检查网络后重试");
				if(activity != null){
					UnionApi.getSpecialInfo(AppUtils.getChannelSuffix(activity), activity, null);
				}
			}
	}
}
