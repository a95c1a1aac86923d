/*
 * Checks that RsaCrypto.encryptByPublicKey reads a PEM public key whose END line has no newline
 * after it, by decrypting its output with the matching private key.
 */
package com.qihoo360.accounts.util;

import static org.junit.Assert.assertEquals;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The accounts SDK encrypts with a server key given as PEM text. */
@RunWith(RobolectricTestRunner.class)
public class RsaCryptoTest {

	@Test
	public void pemKeyWithoutTrailingNewlineEncrypts() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		// A fresh key's body in 64-character lines, closed by an END marker with nothing after it.
		String pem = "-----BEGIN PUBLIC KEY-----\n"
				+ Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(pair.getPublic().getEncoded())
				+ "\n-----END PUBLIC KEY-----";

		String encrypted = RsaCrypto.encryptByPublicKey("hello", pem);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
		// Flag 3 is Base64.NO_PADDING combined with NO_WRAP; getting hello back shows the PEM text
		// was read as the generated key.
		assertEquals("hello", new String(cipher.doFinal(android.util.Base64.decode(encrypted, 3)), "UTF-8"));
	}
}
