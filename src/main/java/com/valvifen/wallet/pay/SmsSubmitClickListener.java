/*
 * Checks the SMS dialog's code before submitting it. The code must be non-empty and exactly
 * captchaLength characters long. With length 6, the entry 12345 shows the invalid-code toast and
 * 123456 goes to the dialog's submitSmsCode.
 */
package com.valvifen.wallet.pay;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.QPWalletR$string;

/**
 * 提交短信验证码按钮事件监听器
 */
class SmsSubmitClickListener extends com.garvotor.framework.ui.c {

    final SmsCodeDialog dialog;

    SmsSubmitClickListener(SmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(dialog.captchaInput.getEditText().getText())
                || dialog.captchaInput.getEditText().getText().length() != dialog.captchaLength) {
            dialog.activity4.showToastResource(dialog.activity4,
                    QPWalletR$string.qp_wallet_captcha_invalid);
        } else {
            dialog.submitSmsCode(dialog.captchaInput.getEditText().getText().toString());
        }
    }
}
