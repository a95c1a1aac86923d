/*
 * Handles the reply to SMS-code verification. An error toasts the server's message and leaves the
 * screen open for another try. Success shows the retrieve dialog with finishOnCancel false, so
 * cancelling that dialog finishes the captcha screen.
 */
package com.valvifen.wallet.account.pwd;

import com.valvifen.wallet.QPWalletBaseResponseHandler;

import org.json.JSONObject;

final class VerifyCaptchaCallback extends QPWalletBaseResponseHandler {
    final QPWalletRetrievePhonePwdCaptchaActivity activity;

    VerifyCaptchaCallback(final QPWalletRetrievePhonePwdCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final int code, final String msg) {
        activity.dismissProgressDialog();
        activity.showToastText(context, msg);
    }

    @Override
    public void onSuccess(final JSONObject r) {
        activity.dismissProgressDialog();
        QPWalletRetrievePhonePwdActivity.showRetrieveDialog(activity, false);
    }
}
