/*
 * Sends a view click to the callback as BUTTON_POSITIVE along with its dialog; nothing is
 * dismissed here, and with no callback the click is ignored.
 */
package com.qihoo.lightqhsociaty.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class OkButtonListener implements View.OnClickListener {
	final AlertDialog dialog ;
	final DialogButtonCallback callback ;

	OkButtonListener(DialogButtonCallback callback,AlertDialog dialog){
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (callback != null)
		{
			callback.onButtonClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
	}
}
