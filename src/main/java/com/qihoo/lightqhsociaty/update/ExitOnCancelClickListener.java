/*
 * Button handler for the forced-update dialog: the negative button dismisses it and finishes the
 * listener's activity, so declining closes the activity; any other button is ignored here.
 */
package com.qihoo.lightqhsociaty.update;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qihoo.lightqhsociaty.util.DialogButtonCallback;
import com.qihoo.lightqhsociaty.util.Logger;

class ExitOnCancelClickListener implements DialogButtonCallback {
	final ActivityUpdateListener listener;

	ExitOnCancelClickListener(ActivityUpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onButtonClick(DialogInterface dialog, int which) {
		Logger.logDebug(listener.logTag, "which:" + which);
		switch (which) {
		case AlertDialog.BUTTON_NEGATIVE:
			dialog.dismiss();
			listener.activity.finish();
			break;
		default:
			break;
		}
	}

}
