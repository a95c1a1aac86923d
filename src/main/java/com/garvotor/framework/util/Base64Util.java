/*
 * Decodes Base64 text with Android's default flags.
 */
package com.garvotor.framework.util;

import android.util.Base64;

public class Base64Util {

	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
