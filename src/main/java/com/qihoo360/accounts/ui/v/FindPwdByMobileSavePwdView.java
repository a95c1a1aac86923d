/*
 * Last password recovery step: it gathers the phone and code still held by the other two recovery
 * pages, adds the encoded new password, sends one CommonAccount.findAccountPwd request and returns
 * to page 0 when onResult fires.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;
import com.qihoo360.accounts.base.util.PasswordUtil;
import com.qihoo360.accounts.request2.GenericRequest;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * 找回密码第三步: 用验证码设新密码
 */
public class FindPwdByMobileSavePwdView extends AccountPage {

	public FindPwdByMobileSavePwdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void onBind() {
		listen(R.id.findpwd_save);
	}

	@Override
	public void onClick(View v) {
		String password = text(R.id.findpwd_new_password);
		if (password.length() == 0) {
			toast("请输入新密码");
			return;
		}
		ArrayList params = new ArrayList();
		// The casts need getFindPwdMobileView and getFindPwdCaptchaView to return exactly these
		// page types, and both pages must still hold their input, because their fields are read
		// only now.
		params.add(new BasicNameValuePair("account", ((FindPwdByMobileView) container.getFindPwdMobileView()).getPhone()));
		params.add(new BasicNameValuePair("smscode", ((FindPwdByMobileCaptchaView) container.getFindPwdCaptchaView()).getCode()));
		// Only the new password passes through PasswordUtil.encode; account and smscode go as
		// typed.
		params.add(new BasicNameValuePair("newpwd", PasswordUtil.encode(password)));
		send(0, new GenericRequest(getContext(), container.getClientAuthInfo(), "CommonAccount.findAccountPwd", params, null));
	}

	@Override
	void onResult(int what, GeneralResponse res) {
		toast("密码已修改,请登录");
		container.showPage(0);
	}
}
