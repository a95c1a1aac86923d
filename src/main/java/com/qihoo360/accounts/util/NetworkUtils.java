/*
 * Static helpers over Android system services: a debuggable-flag check, a connectivity check and
 * an SMS send that reports through a callback. init keeps the application context of whatever
 * context it is given.
 */
package com.qihoo360.accounts.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SmsManager;

import com.qihoo360.accounts.base.util.SmsSendCallback;

public class NetworkUtils {

	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static boolean isDebugMode(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and a missing active network both yield false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 发出短信并告知调用方是否已交给系统发送 */
	public static void sendSms(Context context, String number, String body, PendingIntent sentIntent,
			SmsSendCallback callback) {
		boolean ok = true;
		try {
			// Any exception from sendTextMessage is caught, so onSmsSent always runs exactly once.
			// true only means the message was handed to SmsManager; sentIntent carries the later
			// outcome.
			SmsManager.getDefault().sendTextMessage(number, null, body, sentIntent, null);
		} catch (Exception e) {
			ok = false;
		}
		callback.onSmsSent(ok);
	}
}
