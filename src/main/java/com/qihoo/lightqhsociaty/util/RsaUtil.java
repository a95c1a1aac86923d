/*
 * Encrypts bytes with an RsaEncryptor built lazily from a built-in key on first use. A
 * construction error leaves encryptor null, so the next call tries again, and any failure returns
 * null.
 */
package com.qihoo.lightqhsociaty.util;

import android.util.Base64;

public class RsaUtil {

	private static RsaEncryptor encryptor = null;

	public static byte[] rsaEncrypt(byte data[]) {
		if (encryptor == null) {
			try {
				final byte keyc[] = Base64
						.decode(
								"",
								Base64.DEFAULT);
				encryptor = new RsaEncryptor(keyc);
			} catch (Exception ex) {
			}
		}

		try {
			if (encryptor != null) {
				return encryptor.encrypt(data);
			}
		} catch (Exception ex) {
		}

		return null;
	}
	
}
