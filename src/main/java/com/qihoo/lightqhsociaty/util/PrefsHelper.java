/*
 * Reads and writes single string values in a named SharedPreferences file, with config shortcuts
 * fixed to the private "config" file.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	public static  String getConfigValue(Context context,String key){
		return getPrefValue(context, "config",Context.MODE_PRIVATE,key);
	}
	public static  String getPrefValue(Context context,String filename,int mode,String key){
		SharedPreferences pref = context.getSharedPreferences(filename, mode);
		// A missing key yields an empty string, not null.
		return pref.getString(key, "");
	}
	
	public static void putConfigValue(Context context, String key,
			String value) {
		putPrefValue(context, "config", Context.MODE_PRIVATE, key, value);
	}
	public static void putPrefValue(Context context, String filename,int mode,
			String key, String value) {
		SharedPreferences pref = context.getSharedPreferences(filename, mode);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		// commit writes to storage before returning.
		editor.commit();
	}
}
