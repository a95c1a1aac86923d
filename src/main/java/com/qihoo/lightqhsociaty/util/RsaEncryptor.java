/*
 * Builds an RSA public key from raw X.509-encoded bytes and encrypts buffers with it using PKCS#1
 * v1.5 padding. The constructor accepts only two key lengths, 140 or 162 bytes, widening the
 * shorter form with PADDING; encrypt then uses the stored key.
 */
package com.qihoo.lightqhsociaty.util;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
	private static final byte[] PADDING = {
	};

	private RSAPublicKey publicKey;

	public RsaEncryptor(byte[] publicKey) {
		try {
			int i, o;
			byte[] keyc;

			// A 140-byte key goes into a 162-byte buffer after the PADDING bytes, copied until the
			// buffer is full.
			if (publicKey.length == 140) {
				keyc = new byte[162];

				for (i = 0; i < PADDING.length; ++i)
					keyc[i] = PADDING[i]; // add padding here

				for (o = 0, i = PADDING.length; i < keyc.length; ++i, ++o) {
					keyc[i] = publicKey[o];
				}

			} else if (publicKey.length == 162) {
				keyc = publicKey;

			} else {
				throw new Exception("Invalid Buffer Length: "
						+ publicKey.length + " of Public Key");
			}

			// A key that fails to parse is swallowed here, leaving publicKey null while the
			// constructor returns normally.
			try {
				X509EncodedKeySpec spec = new X509EncodedKeySpec(
						keyc);
				KeyFactory factory = KeyFactory.getInstance("RSA");
				this.publicKey = (RSAPublicKey) factory
						.generatePublic(spec);
			} catch (Exception e) {
			}
		} catch (Exception e3) {
			// Passes the length error out unchanged without declaring a checked exception.
			throw rethrow(e3);
		}
	}

	public byte[] encrypt(final byte[] buffer) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		final RSAPublicKey key = this.publicKey;
		// A new Cipher is made on each call, so no cipher state carries between calls. The buffer
		// must be at least 11 bytes shorter than the key modulus, or doFinal throws
		// IllegalBlockSizeException.
		final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(buffer);
	}

	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast is erased, and T is inferred as RuntimeException at the call site, so
		// the original exception is thrown without the language requiring a throws clause; the
		// method never returns.
		throw (T) thrown;
	}

}
