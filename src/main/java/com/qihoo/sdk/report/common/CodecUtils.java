/*
 * Static helpers shared by the report code. They cover debug logging gated by QHStatAgent, UTF-8
 * Base64 encoding that keeps each record on one line, interval and policy lookups per upload
 * level, and network checks that decide whether an upload may start.
 */
package com.qihoo.sdk.report.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;

import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.QHStatAgent.DataUploadLevel;
import com.qihoo.sdk.report.network.DataUploader;
import com.qihoo.sdk.report.store.ReportStore3;

import java.io.UnsupportedEncodingException;

/**
 * 记录的编码（UTF-8 的 Base64，一条一行）、上传间隔与策略、日志。
 */
public class CodecUtils {

	public static void log(String tag, String msg) {
		if (QHStatAgent.isLoggingEnabled()) {
			Log.d(tag, msg);
		}
	}

	public static String encode(String text) {
		try {
			// NO_WRAP keeps the output on one line, so each record stays one line in a file.
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			// Java platforms always support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	public static String decode(String text) {
		try {
			return new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean isLevelEnabled(int logLevel, int level) {
		// True when the configured level is at least the one asked for; for example, logLevel 3
		// enables levels 1 to 3.
		return logLevel >= level;
	}

	public static String getErrorMessage(Exception e) {
		return Log.getStackTraceString(e);
	}

	/** 各级别合并进待发送文件的间隔(秒)：L1 一天，L4 十分钟 */
	public static long getInterval(Context context, DataUploadLevel level) {
		switch (level) {
		case L1:
			// L2 is six hours and L3 one hour; L5 and any other level get 0.
			return 24 * 3600;
		case L2:
			return 6 * 3600;
		case L3:
			return 3600;
		case L4:
			return 600;
		default:
			return 0;
		}
	}

	/** 定时上传间隔(秒)：Wi-Fi 下一分钟，其它网络五分钟 */
	public static long getUploadInterval(Context context, DataUploadLevel level) {
		// The level is not consulted; only the network type decides.
		return isWifi(context) ? 60 : 300;
	}

	/** 1: 每条记录后立即启动上传服务；0: 只由定时器上传 */
	public static int getReportPolicyMode(Context context) {
		// Read from the report preferences, defaulting to 0 when the key has never been set.
		return context.getSharedPreferences(ReportSettings.PREFS, Context.MODE_PRIVATE).getInt("policy_mode", 0);
	}

	public static boolean hasPendingData(Context context) {
		return !ReportStore3.hasNoStoredData(context);
	}

	public static void uploadData(Context context, boolean force) {
		// force skips the connectivity check and uploads even while offline.
		if (force || canUpload(context)) {
			DataUploader.upload();
		}
	}

	public static boolean canUpload(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Requires an active network that reports itself connected; a network that is still
		// connecting gives false.
		return info != null && info.isConnected();
	}

	private static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Checks only the type, not whether the Wi-Fi network is connected.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
