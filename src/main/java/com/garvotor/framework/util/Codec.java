/*
 * Forwards to Base64Util, so both give the same result.
 */
package com.garvotor.framework.util;

public class Codec {

	/** Base64 文本解码为字节 */
	public static byte[] decode(String data) {
		return Base64Util.decode(data);
	}
}
