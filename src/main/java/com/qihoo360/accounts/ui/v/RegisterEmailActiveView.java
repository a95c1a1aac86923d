/*
 * Email activation page: one button returns to page 0, and the other resends the activation mail
 * for the typed account through CodeRequester. Its outcome arrives on onSendSuccess or onSendError
 * rather than onResult, and loginNeedEmailActive is only stored and returned here.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;
import com.qihoo360.accounts.api.request.listener.SendCodeListener;
import com.qihoo360.accounts.request.CodeRequester;

/**
 * 邮箱激活: 重发激活邮件, 回到登录
 */
public class RegisterEmailActiveView extends AccountPage implements SendCodeListener {

	private boolean loginNeedEmailActive;

	public RegisterEmailActiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isLoginNeedEmailActive() {
		return loginNeedEmailActive;
	}

	public void setLoginNeedEmailActive(boolean loginNeedEmailActive) {
		this.loginNeedEmailActive = loginNeedEmailActive;
	}

	@Override
	void onBind() {
		listen(R.id.register_email_active_resend, R.id.register_email_active_login);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.register_email_active_login) {
			container.showPage(0);
			return;
		}
		// The container's looper goes to CodeRequester, and this page is registered as the
		// listener for the outcome.
		new CodeRequester(getContext(), container.getClientAuthInfo(), container.getLooper(), this)
				.sendCode(text(R.id.register_email_active_account), "");
	}

	@Override
	void onResult(int what, GeneralResponse res) {
	}

	@Override
	public void onSendSuccess() {
		toast("激活邮件已发送");
	}

	@Override
	public void onSendError(int errorType, int errorCode, String errorMessage) {
		// A null message falls back to the code, e.g. errorCode 12 shows 发送失败(12).
		toast(errorMessage != null ? errorMessage : "发送失败(" + errorCode + ")");
	}
}
