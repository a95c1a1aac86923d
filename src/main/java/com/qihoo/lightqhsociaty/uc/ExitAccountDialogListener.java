/*
 * Button callback for the tip dialog shown outside fans status 2: on any button it clears the
 * saved account, then finishes its UCActivity.
 */
package com.qihoo.lightqhsociaty.uc;

import android.content.DialogInterface;

import com.qihoo.lightqhsociaty.util.DialogButtonCallback;

class ExitAccountDialogListener implements DialogButtonCallback {
	final UCActivity activity;

	ExitAccountDialogListener(UCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(DialogInterface dialog, int which) {
		AccountManager.clearAccount(activity.getApplicationContext());
		activity.finish();
	}

}
