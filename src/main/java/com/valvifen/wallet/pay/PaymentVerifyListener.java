/*
 * Clears the SMS dialog's code field after a submission result, whether the submission succeeded
 * or not.
 */
package com.valvifen.wallet.pay;

class PaymentVerifyListener implements BooleanCallback {

    final SmsCodeDialog dialog;

    PaymentVerifyListener(SmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success) {
        dialog.refreshCaptcha();
    }
}
