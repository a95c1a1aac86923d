/*
 * Receives clicks from this package's dialog button listeners, with which set to BUTTON_POSITIVE
 * or BUTTON_NEGATIVE.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.DialogInterface;

public interface DialogButtonCallback {
	/**
	 * @param which
	 *            DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE
	 */
	void onButtonClick(DialogInterface dialog, int which);
}
