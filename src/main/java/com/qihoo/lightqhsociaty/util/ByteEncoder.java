/*
 * Thin wrapper over Android's Base64 that encodes a slice of a byte array as one unwrapped line.
 */
package com.qihoo.lightqhsociaty.util;

import android.util.Base64;

public class ByteEncoder {

	/** Base64 of len bytes from offset, without line breaks */
	public static byte[] encode(byte[] data, int offset, int len) {
		return Base64.encode(data, offset, len, Base64.NO_WRAP);
	}
}
