// Stand-in for the native signing library (libsign.so): an MD5 signature of the sorted params with a key from a setting.
package com.util;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class Md5sign {

	/** the setting: system property md5sign.key */
	public static String key = System.getProperty("md5sign.key", "");

	/** lowercase hex MD5 of "k1=v1&k2=v2...&key=<key>", the params sorted by name */
	public String c4l3mOEdE1IOIHJHJZVYg1(Context context, Map map) {
		StringBuilder sb = new StringBuilder();
		for (Object o : new TreeMap(map).entrySet()) {
			Map.Entry e = (Map.Entry) o;
			sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		sb.append("key=").append(key);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
