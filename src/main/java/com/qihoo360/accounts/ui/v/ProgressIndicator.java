/*
 * Shows a non-cancelable progress dialog as soon as it is constructed; dismiss acts only while the
 * dialog is showing, so repeated calls do nothing.
 */
package com.qihoo360.accounts.ui.v;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求进行中的等待框
 */
public class ProgressIndicator {
	private final ProgressDialog dialog;

	public ProgressIndicator(Context context, String message) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
