/*
 * Holds the process-wide application context and the reporting limits and settings. init must run
 * before getContext returns anything but null. Log level and upload URL can be overridden through
 * the "qh_stat" preferences, and each call reads them again.
 */
package com.qihoo.sdk.report.common;

import android.content.Context;

import com.gl.lightqhsociaty_13268.R;

/**
 * 统计的设置：上下文、上传地址（资源 qh_stat_upload_url，可由偏好 upload_url 覆盖）、存储限制。
 */
public class ReportSettings {

	static final String PREFS = "qh_stat";

	private static Context context;

	public static synchronized void init(Context ctx) {
		// Only the first call takes effect. Storing the application context rather than the
		// caller's context keeps a short-lived component from being held by this static field.
		if (context == null) {
			context = ctx.getApplicationContext();
		}
	}

	public static Context getContext() {
		return context;
	}

	/** 日志级别，0为关闭，越大越详细 */
	public static int getLogLevel(Context ctx) {
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("log_level", 2);
	}

	/** 剩余空间不大于此值(字节)时不再写入 */
	public static long getMinStorageSize() {
		// 1024 × 1024 = 1,048,576 bytes. The file size limit below is 524,288 bytes and the record
		// limit is 8,192 characters.
		return 1024 * 1024;
	}

	/** 待发送备份文件的上限(字节) */
	public static long getMaxFileSize() {
		return 512 * 1024;
	}

	/** 一条编码后记录的上限(字符)，超过后另起一条 */
	public static int getMaxRecordLength() {
		return 8 * 1024;
	}

	public static String getUploadUrl(Context ctx) {
		// The preference value wins when it is present. Otherwise the value comes from the string
		// resource.
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("upload_url",
				ctx.getString(R.string.qh_stat_upload_url));
	}
}
