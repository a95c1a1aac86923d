/*
 * Hashes a string's UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two lowercase
 * hex digits, so the result is always 32 characters. Both checked exceptions are rethrown
 * unchecked because every Java platform must support MD5 and UTF-8.
 */
package com.garvotor.framework;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，返回小写十六进制字符串。
 */
public final class MD5 {

    private MD5() {
    }

    public static String getMD5(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // High nibble first, then low nibble; masking with 0xf drops sign extension, so
                // byte 0xA3 (-93) gives 'a' then '3'.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
