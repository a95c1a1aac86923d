/*
 * Second SMS registration step: it reads the phone from the first step's page, then either resends
 * the code with tag 1 or registers with phone, code and password with tag 0. onResult uses the tag
 * to tell a finished registration from a resent code.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;
import com.qihoo360.accounts.request2.RegisterRequest;
import com.qihoo360.accounts.request2.SendSmsCodeRequest;

/**
 * 手机注册第二步: 短信验证码和密码
 */
public class RegisterDownSmsCaptchaView extends AccountPage {

	public RegisterDownSmsCaptchaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void onBind() {
		listen(R.id.register_sms_submit, R.id.register_sms_resend);
	}

	@Override
	public void onClick(View v) {
		// Read before the branch because both the resend and the register request need it; the
		// cast requires getDownSmsView to return a RegisterDownSmsView.
		String phone = ((RegisterDownSmsView) container.getDownSmsView()).getPhone();
		if (v.getId() == R.id.register_sms_resend) {
			send(1, new SendSmsCodeRequest(getContext(), container.getClientAuthInfo(), phone, 1));
			return;
		}
		String code = text(R.id.register_sms_code);
		String password = text(R.id.register_sms_password);
		if (code.length() == 0 || password.length() == 0) {
			toast("请输入验证码和密码");
			return;
		}
		RegisterRequest request = new RegisterRequest(getContext(), container.getClientAuthInfo(), null);
		request.setSmsParams(phone, password, code, null);
		send(0, request);
	}

	@Override
	void onResult(int what, GeneralResponse res) {
		if (what == 0) {
			container.getHost().onSuccessResult(toTokenInfo(res));
		} else {
			toast("验证码已发送");
		}
	}
}
