/*
 * encrypt turns the password's UTF-8 bytes into AES ciphertext with PKCS5 padding under KEY and
 * then into Base64 without line breaks. Any failure, including a null password, becomes a
 * RuntimeException wrapping the cause.
 */
package com.valvifen.wallet.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 支付密码加密后再提交：AES 加密（与钱包服务端约定的密钥），Base64 编码。
 */
public class PwdEncryptor {

	static final byte[] KEY = "qpwallet-pwd-key".getBytes();

	public static String encrypt(String pwd) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			return Base64.encodeToString(cipher.doFinal(pwd.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
