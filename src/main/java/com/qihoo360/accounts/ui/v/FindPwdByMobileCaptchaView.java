/*
 * Holds the typed SMS code and, once it is non-empty, switches to page 8; the code is not sent
 * from here but read later through getCode by FindPwdByMobileSavePwdView.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;

/**
 * 找回密码第二步: 短信验证码
 */
public class FindPwdByMobileCaptchaView extends AccountPage {

	public FindPwdByMobileCaptchaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void onBind() {
		listen(R.id.findpwd_code_next);
	}

	public String getCode() {
		return text(R.id.findpwd_code);
	}

	@Override
	public void onClick(View v) {
		if (getCode().length() == 0) {
			toast("请输入验证码");
			return;
		}
		container.showPage(8);
	}

	/**
	 * Empty because this page never calls send.
	 */
	@Override
	void onResult(int what, GeneralResponse res) {
	}
}
