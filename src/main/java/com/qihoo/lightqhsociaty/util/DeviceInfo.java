/*
 * Static getters that collect device and app facts from Settings, Build, TelephonyManager and the
 * package manager. The version getters share getPackageInfo, which turns any lookup failure into
 * null, so callers get 0 or an empty string instead of an exception. The Build-based getters do
 * not use their context argument.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** device and client facts for logs, crash reports and the push registration */
public class DeviceInfo {

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getImei(Context context) {
		return AppUtils.getImei(context);
	}

	public static String getModel(Context context) {
		return Build.MODEL;
	}

	public static String getSdkVersion(Context context) {
		// Returned as decimal text, so API 19 gives "19".
		return "" + Build.VERSION.SDK_INT;
	}

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getManufacturer(Context context) {
		return Build.MANUFACTURER;
	}

	public static String getCarrierName(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// When there is no telephony service, an empty string is returned.
		return tm == null ? "" : tm.getNetworkOperatorName();
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getClientVersion(Context context) {
		// The version code as text, or "0" when the package info cannot be read.
		return "" + getVersionCode(context);
	}

	public static String getClientName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
