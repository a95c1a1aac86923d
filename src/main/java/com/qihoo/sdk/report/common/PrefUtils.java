/*
 * Reads and writes long values in the private "qh_stat" preferences file, and keeps per-level
 * merge timestamps under keys of the form "merge_" + level. isMergeDue and markMerged are meant to
 * be used as a pair: check the elapsed time, do the merge, then record the new time.
 */
package com.qihoo.sdk.report.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计用的偏好值。
 */
public class PrefUtils {

	public enum PrefKey {
		LastSendDate
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(ReportSettings.PREFS, Context.MODE_PRIVATE);
	}

	public static long getLong(Context context, String key, long defValue) {
		return prefs(context).getLong(key, defValue);
	}

	public static boolean hasKey(Context context, String key) {
		return prefs(context).contains(key);
	}

	public static void putLong(Context context, String key, long value) {
		// commit writes synchronously, so the value is stored on disk when this returns.
		prefs(context).edit().putLong(key, value).commit();
	}

	/** 距上次合并该级别已过interval秒 */
	public static boolean isMergeDue(Context context, String level, long interval) {
		// With no stored timestamp the default 0 makes the elapsed time huge, so a level that has
		// never been merged is always due.
		long last = getLong(context, "merge_" + level, 0);
		// Milliseconds are truncated to whole seconds: 4,999 ms elapsed gives 4, which is not due
		// for an interval of 5. If the clock moves backwards the difference is negative and the
		// merge stays not due.
		return (System.currentTimeMillis() - last) / 1000 >= interval;
	}

	public static void markMerged(Context context, String level) {
		putLong(context, "merge_" + level, System.currentTimeMillis());
	}
}
