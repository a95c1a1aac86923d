/*
 * Uplink SMS registration: the submit button hands a non-empty password to SmsRegister with this
 * page as listener, and the other button switches to page 3. Results come through
 * onRegisterSuccess and onRegisterError rather than send, so onResult stays empty.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo360.accounts.account.model.TokenInfo;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;
import com.qihoo360.accounts.api.request.listener.SmsRegisterListener;
import com.qihoo360.accounts.request.SmsRegister;

/**
 * 上行短信注册: 设密码后由手机发短信注册
 */
public class RegisterUpSmsView extends AccountPage implements SmsRegisterListener {

	public RegisterUpSmsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void onBind() {
		listen(R.id.register_up_sms_submit, R.id.register_up_sms_down);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.register_up_sms_down) {
			container.showPage(3);
			return;
		}
		String password = text(R.id.register_up_sms_password);
		if (password.length() == 0) {
			toast("请输入密码");
			return;
		}
		new SmsRegister(getContext(), container.getClientAuthInfo(), this).register(password);
	}

	@Override
	void onResult(int what, GeneralResponse res) {
	}

	@Override
	public void onRegisterSuccess(TokenInfo tokenInfo) {
		// The TokenInfo from SmsRegister goes to the host as it is; the other pages build theirs
		// with toTokenInfo.
		container.getHost().onSuccessResult(tokenInfo);
	}

	@Override
	public void onRegisterError(int errorType, int errorCode, String errorMessage, String account) {
		// A null message falls back to the error code, e.g. errorCode 7 shows 注册失败(7).
		toast(errorMessage != null ? errorMessage : "注册失败(" + errorCode + ")");
	}
}
