/*
 * First SMS registration step: the send button requests an SMS code for a non-empty phone and
 * moves to page 4 when onResult fires. Any other listened click opens page 1, but only if the
 * container reports email registration as enabled.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo360.accounts.ResourceIds;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;
import com.qihoo360.accounts.request2.SendSmsCodeRequest;

/**
 * 手机注册第一步: 输入手机号, 服务器发下行短信验证码
 */
public class RegisterDownSmsView extends AccountPage {

	public RegisterDownSmsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void onBind() {
		// The second id comes from ResourceIds rather than R; onClick handles it in the else
		// branch.
		listen(R.id.register_send_code, ResourceIds.register_email_button);
	}

	public String getPhone() {
		return text(R.id.register_phone);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.register_send_code) {
			if (getPhone().length() == 0) {
				toast("请输入手机号");
				return;
			}
			send(0, new SendSmsCodeRequest(getContext(), container.getClientAuthInfo(), getPhone(), 1));
		} else if (container.isEmailRegisterEnabled()) {
			container.showPage(1);
		}
	}

	@Override
	void onResult(int what, GeneralResponse res) {
		container.showPage(4);
	}
}
