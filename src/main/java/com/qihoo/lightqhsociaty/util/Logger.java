/*
 * Gates all logging behind a private flag that is false and never changed here, so every method
 * does nothing.
 */
package com.qihoo.lightqhsociaty.util;

import android.util.Log;

public class Logger {
	private static boolean enabled = false;

	public static void logException(String tag, Exception ex) {
		if (enabled) {
			ex.printStackTrace();
			Log.w(tag, ex.toString() + "");
		}
	}

	public static void logDebug(String tag, String msg) {
		if (enabled) {
			// The concatenation turns a null msg into the text null before it reaches Log.
			Log.d(tag, msg + "");
		}
	}

	public static void logError(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg + "");
		}
	}

}
