/*
 * Login page: the login button sends a LoginRequest with the typed account and password, and the
 * other two buttons only switch to pages 2 and 6. A result is turned into a TokenInfo and handed
 * to the host.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;
import com.qihoo360.accounts.request2.LoginRequest;

/**
 * 登录页: 帐号, 密码; 去注册, 找回密码
 */
public class LoginView extends AccountPage {

	public LoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void onBind() {
		listen(R.id.login_button, R.id.login_register, R.id.login_findpwd);
		// TextUtils.isEmpty is true for null and for a zero-length string, so the account field is
		// prefilled only when an initial user is actually set.
		if (!TextUtils.isEmpty(container.getInitUser())) {
			((TextView) findViewById(R.id.login_account)).setText(container.getInitUser());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.login_button) {
			String account = text(R.id.login_account);
			String password = text(R.id.login_password);
			if (account.length() == 0 || password.length() == 0) {
				toast("请输入帐号和密码");
				return;
			}
			// Tag 0 is the only tag this page sends, so onResult does not test what.
			send(0, new LoginRequest(getContext(), container.getClientAuthInfo(), null, account, password, false, "q"));
		} else if (id == R.id.login_register) {
			container.showPage(2);
		} else if (id == R.id.login_findpwd) {
			container.showPage(6);
		}
	}

	@Override
	void onResult(int what, GeneralResponse res) {
		container.getHost().onSuccessResult(toTokenInfo(res));
	}
}
