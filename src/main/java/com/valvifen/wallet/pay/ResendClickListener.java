/*
 * Resend-button handler for the SMS dialog; each click asks the dialog to request a new code from
 * the server.
 */
package com.valvifen.wallet.pay;

import android.view.View;

/**
 * 获取验证码按钮事件监听器
 */
class ResendClickListener extends com.garvotor.framework.ui.c {

    final SmsCodeDialog dialog;

    ResendClickListener(SmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.requestSmsCode();
    }

}
