/*
 * Handles the fans-reject dialog's buttons: positive opens FansActivity and finishes the
 * UCActivity, and negative clears the saved account and kills the process.
 */
package com.qihoo.lightqhsociaty.uc;

import android.content.DialogInterface;
import android.content.Intent;

import com.qihoo.lightqhsociaty.ui.activity.FansActivity;
import com.qihoo.lightqhsociaty.util.DialogButtonCallback;

class FansDialogListener implements DialogButtonCallback {

	final UCActivity activity;

	FansDialogListener(UCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(DialogInterface dialog, int which) {

		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			Intent intent=new Intent(activity, FansActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			AccountManager.clearAccount(activity.getApplicationContext());
			// The account is cleared first because killProcess ends this process at once; other
			// button values do nothing.
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		}

	}

}
