/*
 * Static entry point for usage statistics. onResume records the page's class name and start time
 * and restarts the upload timer. The matching onPause turns that into a visit record with start
 * time, duration and an optional user id, and stores it at level L5. onError stores a message with
 * a timestamp as an exception record. State lives in static fields, so only one page visit is
 * tracked at a time, and every call first initialises ReportSettings with the context.
 */
package com.qihoo.sdk.report;

import android.app.Activity;
import android.content.Context;

import com.qihoo.sdk.report.common.CodecUtils;
import com.qihoo.sdk.report.common.ReportSettings;
import com.qihoo.sdk.report.store.ReportStore3;
import com.qihoo.sdk.report.timer.UploadTimer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计入口：记录页面访问（onResume/onPause）和错误，由UploadTimer定时上传。
 */
public class QHStatAgent {

	/** 上传级别，L5为实时级别，其余按各自的时间间隔合并上传 */
	public enum DataUploadLevel {
		L1, L2, L3, L4, L5
	}

	/** 每次回到前台后定时器最多滴答的次数 */
	private static final long MAX_TICK = 10;

	private static boolean loggingEnabled = false;
	private static String userId;
	private static String currentPage;
	private static long resumeTime;

	public static boolean isLoggingEnabled() {
		return loggingEnabled;
	}

	/**
	 * Same result as isLoggingEnabled; the context is not used.
	 */
	public static boolean isDebugMode(Context context) {
		return loggingEnabled;
	}

	public static void setUserId(Context context, String id) {
		ReportSettings.init(context);
		userId = id;
	}

	public static void onResume(Context context) {
		ReportSettings.init(context);
		// A later resume replaces the tracked page, so only the most recently resumed page gets a
		// visit record.
		currentPage = context.getClass().getName();
		resumeTime = System.currentTimeMillis();
		UploadTimer timer = UploadTimer.getInstance(context);
		// The tick count is reset before starting, so each return to the foreground gets a fresh
		// budget of MAX_TICK ticks.
		timer.resetTickCount();
		timer.start(MAX_TICK);
	}

	/**
	 * 保存一次页面访问：开始时间、停留时长和用户。
	 */
	public static void onPause(Context context) {
		ReportSettings.init(context);
		String page = context.getClass().getName();
		// A pause from a page other than the one last resumed, or a second pause, records nothing.
		if (!page.equals(currentPage)) {
			return;
		}
		long now = System.currentTimeMillis();
		JSONObject visit = new JSONObject();
		try {
			visit.put("st", resumeTime);
			// Duration in milliseconds: resumed at 1000 and paused at 6000 gives 5000.
			visit.put("du", now - resumeTime);
			if (userId != null) {
				visit.put("u", userId);
			}
		} catch (JSONException e) {
			CodecUtils.log("QHStatAgent", e.toString());
			return;
		}
		// Cleared before storing, so a repeated onPause for the same page cannot record the visit
		// twice.
		currentPage = null;
		ReportStore3.recordActivity(context, page, visit, DataUploadLevel.L5);
	}

	public static void onError(Context context, String message, String tag) {
		ReportSettings.init(context);
		JSONObject error = new JSONObject();
		try {
			error.put("msg", message);
			error.put("ts", System.currentTimeMillis());
		} catch (JSONException e) {
			return;
		}
		ReportStore3.recordException(context, tag, error, false);
	}
}
