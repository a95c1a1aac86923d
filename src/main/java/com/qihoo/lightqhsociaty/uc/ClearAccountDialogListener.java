/*
 * Dialog button callback that clears the saved account and finishes its UCActivity, whatever
 * button value arrives.
 */
package com.qihoo.lightqhsociaty.uc;

import android.content.DialogInterface;

import com.qihoo.lightqhsociaty.util.DialogButtonCallback;

class ClearAccountDialogListener implements DialogButtonCallback {
	final UCActivity activity;

	ClearAccountDialogListener(UCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(DialogInterface dialog, int which) {
		// The application context is passed, so the clear does not depend on the activity that is
		// being finished.
		AccountManager.clearAccount(activity.getApplicationContext());
		activity.finish();
	}

}
