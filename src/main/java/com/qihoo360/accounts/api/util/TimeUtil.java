package com.qihoo360.accounts.api.util;

public class TimeUtil {
	/** 手机时间早于 2015 年视为错误 */
	public static boolean isTimeValid() {
		// Returns false when the device clock is at or before this fixed instant.
		return System.currentTimeMillis() > 1420070400000L;
	}
}
