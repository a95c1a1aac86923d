// Stand-in for the wallet's native library libqpwallet (not available): the AES decryption of order data, done in Java, matching the wallet server stand-in.
package com.valvifen.wallet.util;

import android.content.Context;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LibQPWallet {

	/** AES/ECB/PKCS5 with the MD5 digest of secKey as the key; null when the data does not decrypt. */
	public static byte[] getDeAesSign(Context context, byte[] data, String secKey) {
		return crypt(Cipher.DECRYPT_MODE, data, secKey);
	}

	/** The server side of getDeAesSign (used by the wallet server stand-in). */
	public static byte[] getAesSign(byte[] data, String secKey) {
		return crypt(Cipher.ENCRYPT_MODE, data, secKey);
	}

	private static byte[] crypt(int mode, byte[] data, String secKey) {
		try {
			byte[] key = MessageDigest.getInstance("MD5").digest(secKey.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}
}
