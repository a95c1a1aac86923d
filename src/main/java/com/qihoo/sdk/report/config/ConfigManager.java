/*
 * Pushes a header-field bitmask from the "report_fields" preference into ReportStore3. The default
 * of -1 has every bit set, so with no preference nothing is pushed and all fields remain enabled.
 */
package com.qihoo.sdk.report.config;

import android.content.Context;

import com.qihoo.sdk.report.common.PrefUtils;
import com.qihoo.sdk.report.store.ReportStore3;

/**
 * 按偏好 report_fields（缺省全部允许）过滤已存记录的header字段。
 */
public class ConfigManager {

	public static void refresh(Context context) {
		long fields = PrefUtils.getLong(context, "report_fields", -1L);
		// A stored value of exactly -1 is treated the same as a missing one.
		if (fields != -1L) {
			ReportStore3.updateConfig(context, new ReportConfig(fields));
		}
	}
}
