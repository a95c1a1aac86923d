/*
 * Button handler for the optional-update dialog: the positive button starts the download through
 * the listener and then dismisses; the negative button only dismisses.
 */
package com.qihoo.lightqhsociaty.update;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qihoo.lightqhsociaty.util.DialogButtonCallback;
import com.qihoo.lightqhsociaty.util.Logger;

class StartDownloadClickListener implements DialogButtonCallback{
	final ActivityUpdateListener listener;
	final UpdateInfo updateInfo;
	StartDownloadClickListener(ActivityUpdateListener listener, UpdateInfo updateInfo) {
		this.listener = listener;
		this.updateInfo = updateInfo;
	}
	@Override
	public void onButtonClick(DialogInterface dialog, int which) {
		Logger.logDebug(listener.logTag, "which:" + which);
		switch (which) {
		case AlertDialog.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;
		case AlertDialog.BUTTON_POSITIVE:
			// 更新
			listener.startDownload(updateInfo);
			dialog.dismiss();
			break;

		default:
			break;
		}
	
	}

}
