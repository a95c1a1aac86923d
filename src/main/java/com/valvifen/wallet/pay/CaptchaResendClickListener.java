/*
 * Resend button handler that only calls initLoadingView on the captcha activity; any resending
 * happens inside that method.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class CaptchaResendClickListener extends BaseClickListener {
    final QPWalletBaseCaptchaActivity activity;

    CaptchaResendClickListener(QPWalletBaseCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.initLoadingView();
    }
}
