/*
 * Returns the same array it was given, unchanged.
 */
package com.garvotor.framework.util;

/**
 * AES解密之后的数据解码：这里数据已是UTF-8文本，原样返回。
 */
public class DataDecoder {

	public static byte[] decode(byte[] data) {
		return data;
	}
}
