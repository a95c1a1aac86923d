/*
 * Checks the captcha field before submitting: only text of exactly maxLength characters goes to
 * onCaptchaSubmit; anything else shows the invalid-captcha toast.
 */
package com.valvifen.wallet.pay;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.QPWalletR;
import com.garvotor.framework.ui.BaseClickListener;

class CaptchaConfirmClickListener extends BaseClickListener {
    final QPWalletBaseCaptchaActivity activity;

    CaptchaConfirmClickListener(QPWalletBaseCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        // With maxLength 6, "12345" and "1234567" are rejected and "123456" is passed on; empty
        // text is rejected whatever maxLength is.
        if (TextUtils.isEmpty(activity.captchaInput.getEditText().getText()) || activity.captchaInput.getEditText().getText()
            .length() != activity.maxLength) {
            activity.showToastResource(activity, QPWalletR.string.qp_wallet_captcha_invalid);
        } else {
            activity.onCaptchaSubmit(activity.captchaInput.getEditText().getText().toString());
        }
    }
}
