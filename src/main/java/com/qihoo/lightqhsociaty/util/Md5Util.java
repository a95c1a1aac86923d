/*
 * Computes MD5 digests of files and strings and renders them as 32-character hex text. md5OfFile
 * and md5Utf8Hex share the lowercase encoder bytesToHex, md5UpperHex uses the uppercase one, and
 * md5Hex formats its bytes inline. Each method catches its own errors and returns null, an empty
 * string or the input instead of throwing.
 */
package com.qihoo.lightqhsociaty.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {
	private static String TAG = "Md5Util";
	private static final char HEX_DIGITS_LOWER[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	private static final char HEX_DIGITS_UPPER[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static String md5OfFile(File file) {
		InputStream inputStream = null;
		String out = null;
		byte[] buffer = new byte[1024];
		int numRead = 0;

		try {
			inputStream = new FileInputStream(file);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// Reads in 1024-byte chunks so a large file is never held in memory whole; read
			// returns -1 at end of file, which ends the loop. A missing file or read error yields
			// null.
			while ((numRead = inputStream.read(buffer)) > 0) {
				digest.update(buffer, 0, numRead);
			}
		
			out = bytesToHex(digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return out;
	}

	public static String md5Hex(String key) {
		String out = null;
		byte[] bytes = null;
		try {
			MessageDigest md=MessageDigest.getInstance("MD5");
			// Uses the platform default charset, unlike md5UpperHex and md5Utf8Hex, which encode
			// as UTF-8. A null key ends in the catch and returns null.
			md.update(key.getBytes());//update处理
			bytes=md.digest();
			StringBuffer sb=new StringBuffer("");
			int i = 0;
			for(int offset=0;offset<bytes.length;offset++){
				i=bytes[offset];
				// Bytes are signed, so 0xFF arrives as -1 and becomes 255, printed ff. A value
				// such as 5 gets a leading 0, giving 05, so each byte always takes two characters.
				if(i<0)
					i+=256;//取无符号位数
				if(i<16)//小于16时前面补0
					sb.append("0");
				sb.append(Integer.toHexString(i));//把转换为整数的16进制数转换成16进制数据加入到字符列中
			}
			out = sb.toString();
		} catch (Exception e) {
		}
		return out;
	}

	private static String bytesToHex(byte[] data) {
		StringBuilder out=new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			// Masking before the shift drops the sign bits: byte 0xAB (-85) & 0xf0 is 0xA0, which
			// shifts to 10 and gives the character a; the low nibble 0xB gives b.
			out.append(HEX_DIGITS_LOWER[(data[i] & 0xf0) >> 4]);
			out.append(HEX_DIGITS_LOWER[data[i] & 0xf]);
		}
		return out.toString();
	}

	public static String md5UpperHex(String source) {
		String out = null;
		// Null and empty input both return an empty string rather than a digest.
		if (TextUtils.isEmpty(source)) {
			out = "";
		} else {
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(source.getBytes("UTF-8"));
				out = bytesToUpperHex(digest.digest());
			} catch (Exception e) {
			}
		}

		return out;
	}

	private static String bytesToUpperHex(byte[] data) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			out.append(HEX_DIGITS_UPPER[(data[i] & 0xf0) >> 4]);
			out.append(HEX_DIGITS_UPPER[data[i] & 0xf]);
		}
		return out.toString();
	}

	// 失败时返回原字符串
	public static String md5Utf8Hex(String source) {
		String out = source;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// A null source throws here, so the method returns the unchanged input, null.
			digest.update(source.getBytes("UTF-8")); 
			out = bytesToHex(digest.digest()); 
		} catch (Exception e) {
		}
		return out;
	}

}
