/*
 * Encrypts and decrypts strings with an RSA public key under PKCS#1 padding, working in blocks
 * because one RSA operation takes limited input. Encryption cuts the UTF-8 bytes into 117-byte
 * chunks and joins the 128-byte cipher blocks; decryption runs over 128-byte chunks of the decoded
 * input. Both build the key with createPublicKey and return null on any failure.
 */
package com.qihoo360.accounts.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥分段加解密
 */
public class RsaCrypto {

    public static final byte[]  EMPTY_BYTES   = new byte[0];

    /**
     * 公钥最大加密长度：（密钥长度 / 8） - 11 = 117
     */
    static final int            MAX_ENCRYPT_BLOCK = 117;

    public static String encryptByPublicKey(String data, String pubkey) {
    	String encryptedData=null;
    	try {
	        PublicKey publicKey = createPublicKey("RSA",pubkey);

			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] dataBytes = data.getBytes("UTF-8");

			// 计算公钥分段加密的块数,有余数时加1
			int enBlockNums = (int) (dataBytes.length / MAX_ENCRYPT_BLOCK)
					+ ((dataBytes.length % MAX_ENCRYPT_BLOCK == 0) ? 0 : 1);

			// 128 bytes per block is the cipher size of a 1024-bit key, which matches the 117-byte
			// limit above.
			int enOutLen = enBlockNums * 128;  // 加密后的密文长度
			byte[] enOutBytes = new byte[enOutLen];

			for (int i = 0; i < dataBytes.length; i += MAX_ENCRYPT_BLOCK) {
				int len = ((i + MAX_ENCRYPT_BLOCK) > dataBytes.length) ? (dataBytes.length - i)
						: MAX_ENCRYPT_BLOCK ;
				byte[] byteTmp = new byte[len];
				System.arraycopy(dataBytes, i, byteTmp, 0, len); // copy
				byte[] enBytesTmp = cipher.doFinal(byteTmp);
				// Chunk i / 117 lands at offset (i / 117) * 128: i = 234 is chunk 2, written at
				// offset 256.
				System.arraycopy(enBytesTmp, 0, enOutBytes, i
						/ MAX_ENCRYPT_BLOCK * 128, enBytesTmp.length);
			}
			// Base64 flag 3 combines NO_PADDING and NO_WRAP, so the text has no trailing '=' and
			// no line breaks; decryption decodes with the same flags.
			encryptedData=new String(android.util.Base64.encode(enOutBytes, 3));
    	}catch (Exception e) {
    		e.printStackTrace();
		}
		return encryptedData;
	}

    public static String decryptByPublicKey(String data, String pubkey) {
        String decryptedData=null;

	    try {
    	    PublicKey publicKey = createPublicKey("RSA",pubkey);

    		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	        cipher.init(Cipher.DECRYPT_MODE, publicKey);

	    	byte[] source=android.util.Base64.decode(data, 3);
	    	InputStream inputStream = new ByteArrayInputStream(source);
	    	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	    	int read;
	    	// Reads 128 bytes at a time; a shorter final read is copied into an array of exactly
	    	// that length so doFinal receives only the bytes read.
	    	for (byte[] buf = new byte[128], tmp; (read = inputStream.read(buf)) != -1;) {
	    		tmp = (buf.length == read ? buf : new byte[read]);
	    		if (tmp != buf) {
	    			for (int index = 0; index < read; index++)
	    				tmp[index] = buf[index];
	    		}
	    		byte[] decryptedBuff = cipher.doFinal(tmp);
	    		outputStream.write(decryptedBuff);
	    	}
	    	decryptedData = new String(outputStream.toByteArray(), "utf-8");
    	} catch (Exception e) {
            // 解密失败时返回 null
        }
		return decryptedData;
	}


    /**
     * 创建公钥对象
     */
    public static PublicKey createPublicKey(String RSA_str,String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
    	//兼容PEM格式服务器公钥
    	if(publicKey != null && publicKey.contains("-BEGIN")){
    		// For PEM text, drops the header line and everything from "-----END", then cuts at the
    		// last newline so only the Base64 body remains; this needs the header to end in a
    		// newline.
    		publicKey = publicKey.substring(publicKey.indexOf("\n") + 1,publicKey.indexOf("-----END"));
    		publicKey = publicKey.substring(0, publicKey.lastIndexOf("\n"));
    	}

        // DEFAULT Base64 decoding accepts the line breaks left inside a PEM body.
        byte[] keyBytes=android.util.Base64.decode(publicKey, 0);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_str);
        PublicKey publicKey1 = keyFactory.generatePublic(x509KeySpec);

        return publicKey1;
    }

}
