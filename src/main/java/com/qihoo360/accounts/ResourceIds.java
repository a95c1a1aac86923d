/*
 * Exposes view ids from the app's generated R class under fixed names, so account-screen code can
 * refer to them without naming that class. Each constant is copied from R.id when this class is
 * initialised.
 */
package com.qihoo360.accounts;

import com.gl.lightqhsociaty_13268.R;

/**
 * 帐号界面用到的 view id
 */
public class ResourceIds {
	/**
	 * Top-level containers for the login, register and find-password views.
	 */
	public static final int qihoo_accounts_login = R.id.qihoo_accounts_login;
	public static final int qihoo_accounts_register = R.id.qihoo_accounts_register;
	public static final int qihoo_accounts_findpwd_view = R.id.qihoo_accounts_findpwd_view;
	/**
	 * Layout containers for each registration mode and for each of the three find-password steps.
	 */
	public static final int qihoo_accounts_register_up_sms_layout = R.id.qihoo_accounts_register_up_sms_layout;
	public static final int qihoo_accounts_register_down_sms_layout = R.id.qihoo_accounts_register_down_sms_layout;
	public static final int qihoo_accounts_register_down_sms_captcha_layout = R.id.qihoo_accounts_register_down_sms_captcha_layout;
	public static final int qihoo_accounts_register_email_layout = R.id.qihoo_accounts_register_email_layout;
	public static final int qihoo_accounts_register_email_active_layout = R.id.qihoo_accounts_register_email_active_layout;
	public static final int qihoo_accounts_findpwd_step1_layout = R.id.qihoo_accounts_findpwd_step1_layout;
	public static final int qihoo_accounts_findpwd_step2_layout = R.id.qihoo_accounts_findpwd_step2_layout;
	public static final int qihoo_accounts_findpwd_step3_layout = R.id.qihoo_accounts_findpwd_step3_layout;
	/**
	 * Individual pages, image views and buttons found inside those containers.
	 */
	public static final int login_view = R.id.login_view;
	public static final int pic_gh = R.id.pic_gh;
	public static final int register_down_sms_view = R.id.register_down_sms_view;
	public static final int register_down_sms_captcha_view = R.id.register_down_sms_captcha_view;
	public static final int register_email = R.id.register_email;
	public static final int register_email_active_view = R.id.register_email_active_view;
	public static final int register_up_sms_view = R.id.register_up_sms_view;
	public static final int register_email_button = R.id.register_email_button;
	public static final int findpwd_by_mobile_view = R.id.findpwd_by_mobile_view;
	public static final int findpwd_by_mobile_captcha_view = R.id.findpwd_by_mobile_captcha_view;
	public static final int findpwd_by_mobile_savePwd = R.id.findpwd_by_mobile_savePwd;
	public static final int login_quick_register = R.id.login_quick_register;
	/**
	 * The shared title bar's back control and title text.
	 */
	public static final int qihoo_accounts_top_back = R.id.qihoo_accounts_top_back;
	public static final int qihoo_accounts_top_title = R.id.qihoo_accounts_top_title;
}
