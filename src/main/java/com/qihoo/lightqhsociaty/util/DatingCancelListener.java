/*
 * Click listener that dismisses the dialog it was built with.
 */
package com.qihoo.lightqhsociaty.util;

import android.app.AlertDialog;
import android.view.View;

final class DatingCancelListener implements View.OnClickListener {
	final AlertDialog dialog;

	DatingCancelListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
