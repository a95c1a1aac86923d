/*
 * Holds intent extra names and the codes for user operation and registration type, and turns them
 * into the account UI's setup Bundle. Each type code maps to a 0xff or 0xff00 flag, and the
 * initial user and client auth strings are added.
 */
package com.qihoo.lightqhsociaty.uc;

import android.os.Bundle;

public class UcArgs {

	// 用户操作类型
	public static String userOpExtra = "user_op";
	// 登录或注册
	public static int addTypeOne = 1;
	// 登录
	public static int addTypeTwo = 2;

	// 初始化用户信息
	public static String initUserExtra = "init_user";

	// 邮箱注册的类型
	public static String emailRegTypeExtra = "email_reg_type";
	// 邮箱的登录注册方式
	public static int emailTypeOne = 1;
	// 邮箱登录
	public static int emailTypeTwo = 2;
	// 邮箱注册
	public static int emailTypeThree = 3;

	// 手机注册的类型
	public static String mobileRegTypeExtra = "mobile_reg_type";
	// 手机的登录或注册
	public static int mobileTypeOne = 1;
	// 手机登录
	public static int mobileTypeTwo = 2;

	/**
	 * 注册uc
	 */
	public static Bundle buildRegisterArgs(int userOpType, int emailRegType,
			int mobileRegType, String initUser) {
		Bundle info = new Bundle();
		// Any userOpType other than addTypeOne, such as addTypeTwo, gives 0xff00.
		if (userOpType == addTypeOne) {
			info.putInt("add_type", 0xff);
		} else {
			info.putInt("add_type", 0xff00);
		}

		// emailTypeOne sets both email flags to 0xff, and emailTypeThree sets only add_email_type
		// to 0xff. Any other value, such as the default emailTypeTwo, sets both to 0xff00.
		if (emailRegType == emailTypeOne) {
			info.putInt("add_email_type", 0xff);
			info.putInt("add_email", 0xff);
		} else {
			if (emailRegType == emailTypeThree) {
				info.putInt("add_email_type", 0xff);
				info.putInt("add_email", 0xff00);
			} else {
				info.putInt("add_email_type", 0xff00);
				info.putInt("add_email", 0xff00);
			}
		}

		if (mobileRegType == mobileTypeOne) {
			info.putInt("add_mobile_type", 0xff);
		} else {
			info.putInt("add_mobile_type", 0xff00);
		}

		info.putString("init_user", initUser);
		info.putString("client_auth_from", "YOUR_CLIENT_AUTH_FROM");
		info.putString("client_auth_sign_key", "YOUR_SIGN_KEY");
		info.putString("client_auth_crypt_key", "YOUR_CRYPT_KEY");
		return info;
	}

	/**
	 * 使用默认的邮箱和手机注册类型
	 */
	public static Bundle buildDefaultArgs(int userOpType, String initUser) {
		// With the defaults (2 and 2) the result is add_email_type, add_email and add_mobile_type
		// all 0xff00.
		return buildRegisterArgs(userOpType, RegTypeConstants.emailRegType,
				RegTypeConstants.mobileRegType, initUser);
	}

}
