/*
 * PayDialog registers this as the presenter's captcha launcher. Each onStatus call replaces
 * payActivity.confirmDialog with a new SmsCodeDialog and shows it; the phone is passed before the
 * type, the reverse of onStatus's parameter order.
 */
package com.valvifen.wallet.pay;

class PayRequestDialogListener implements StatusCallback {
    final PayDialog dialog;

    PayRequestDialogListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStatus(String type, String bindPhone, boolean codeAuth, int bindTime) {
        dialog.payActivity.confirmDialog = new SmsCodeDialog(dialog.payActivity, bindPhone, type, codeAuth, bindTime);
        dialog.payActivity.confirmDialog.show();
    }
}
