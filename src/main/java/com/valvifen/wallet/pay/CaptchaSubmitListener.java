/*
 * Checks the typed SMS code before sending it. The text must be non-empty and exactly the
 * activity's maxLength long. With maxLength 6, a 5-digit entry shows the invalid-code toast, and
 * only a 6-digit entry reaches verifyCode.
 */
package com.valvifen.wallet.pay;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.QPWalletR$string;

/**
 * 提交短信验证码按钮事件监听器
 */
class CaptchaSubmitListener extends com.garvotor.framework.ui.c {

    final QPWalletPayCaptchaActivity activity;

    CaptchaSubmitListener(QPWalletPayCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	if (TextUtils.isEmpty(activity.captchaEdit.getEditText().getText()) || activity.captchaEdit.getEditText().getText().length()!=activity.maxLength){
            activity.showToastResource(activity,
                    QPWalletR$string.qp_wallet_captcha_invalid);
        } else {
            activity.verifyCode(activity.captchaEdit.getEditText().getText().toString());
        }
    }
}
