/*
 * First recovery step: checks that the phone field is non-empty, requests an SMS code for it with
 * tag 0 and moves to page 7 when onResult fires. getPhone is public because the save page reads
 * the same field again.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;
import com.qihoo360.accounts.request2.SendSmsCodeRequest;

/**
 * 找回密码第一步: 手机号, 发验证码
 */
public class FindPwdByMobileView extends AccountPage {

	public FindPwdByMobileView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void onBind() {
		listen(R.id.findpwd_send_code);
	}

	public String getPhone() {
		return text(R.id.findpwd_phone);
	}

	@Override
	public void onClick(View v) {
		if (getPhone().length() == 0) {
			toast("请输入手机号");
			return;
		}
		send(0, new SendSmsCodeRequest(getContext(), container.getClientAuthInfo(), getPhone(), 2));
	}

	@Override
	void onResult(int what, GeneralResponse res) {
		container.showPage(7);
	}
}
