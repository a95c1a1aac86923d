/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters.
 */
package com.qihoo360.accounts.base.util;

import java.security.MessageDigest;

public class HashUtil {
	/** 字符串 UTF-8 字节的 MD5, 小写十六进制 */
	public static String hash(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// Masking with 0xff turns a negative byte into 0–255, so -1 becomes "ff" and not a
				// sign-extended value. %02x pads 0x0a to "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Every failure is rethrown unchecked, including the NullPointerException from a null
			// input.
			throw new RuntimeException(e);
		}
	}
}
