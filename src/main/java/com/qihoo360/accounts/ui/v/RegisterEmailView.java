/*
 * Email registration: when both fields are non-empty it builds a RegisterRequest, fills it through
 * setPasswordParams and sends it with tag 0. The response is turned into a TokenInfo and passed to
 * the host's onSuccessResult.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;
import com.qihoo360.accounts.request2.RegisterRequest;

/**
 * 邮箱注册: 邮箱和密码
 */
public class RegisterEmailView extends AccountPage {

	public RegisterEmailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void onBind() {
		listen(R.id.register_email_submit);
	}

	@Override
	public void onClick(View v) {
		String email = text(R.id.register_email_account);
		String password = text(R.id.register_email_password);
		if (email.length() == 0 || password.length() == 0) {
			toast("请输入邮箱和密码");
			return;
		}
		RegisterRequest request = new RegisterRequest(getContext(), container.getClientAuthInfo(), null);
		// setPasswordParams must run before send so the request carries the email and password.
		request.setPasswordParams(email, password, false, null);
		send(0, request);
	}

	@Override
	void onResult(int what, GeneralResponse res) {
		container.getHost().onSuccessResult(toTokenInfo(res));
	}
}
