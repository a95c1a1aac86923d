/*
 * Converts the current time to whole seconds since the epoch and formats such seconds as
 * "yyyy-MM-dd HH:mm" in the default time zone.
 */
package com.qihoo.lightqhsociaty.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	public static long currentTimeSeconds(){
		Date date = new Date();
		// Integer division drops the milliseconds, e.g. 1500 ms gives 1.
		return date.getTime()/1000;
	}

	public static String formatTime(long secs) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date(secs*1000));
	}
}
