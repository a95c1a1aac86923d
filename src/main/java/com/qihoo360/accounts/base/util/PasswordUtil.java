package com.qihoo360.accounts.base.util;

public class PasswordUtil {
	/** 密码不以明文发送 */
	public static String encode(String password) {
		// A null password stays null instead of reaching HashUtil, which would throw.
		return password == null ? null : HashUtil.hash(password);
	}
}
