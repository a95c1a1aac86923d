/*
 * Small UI helpers for the account screens.
 */
package com.qihoo360.accounts.ui.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.qihoo360.accounts.ui.v.ProgressIndicator;

public class DialogUtils {

	/** 能发短信时才可以用手机上行短信 */
	public static boolean hasFindPwdByMobile(Context context) {
		// Checks only that the device reports telephony; it does not check for a SIM or
		// permissions.
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	public static void dismissProgress(ProgressIndicator indicator) {
		// Null-safe, so callers can pass a field that may not have been set.
		if (indicator != null) {
			indicator.dismiss();
		}
	}
}
