/*
 * Handles the reply to the SMS-code request. On success, it stores the record's sendcodeseq in the
 * activity for onCaptchaSubmit. It also adopts smscodelen as the input's maximum length when
 * present and starts the resend countdown. On error, it re-enables resending and shows the
 * server's message.
 */
package com.valvifen.wallet.account.pwd;

import com.valvifen.wallet.QPWalletBaseResponseHandler;

import org.json.JSONObject;

final class SendCaptchaCallback extends QPWalletBaseResponseHandler {
    final QPWalletRetrievePhonePwdCaptchaActivity activity;

    SendCaptchaCallback(final QPWalletRetrievePhonePwdCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final int code, final String msg) {
        activity.dismissProgressDialog();
        activity.resetResendButton();
        activity.showToastText(context, msg);
    }

    @Override
    public void onSuccess(final JSONObject r) {
        activity.dismissProgressDialog();
        final JSONObject record;
        try {
            // Without a record or its sendcodeseq, the method returns early, so no sequence is
            // stored and no countdown starts.
            record = r.getJSONObject("record");
            activity.sendCodeSeq = record.getString("sendcodeseq");
        } catch (final Exception e) {
            onContentLength(5);
            return;
        }

        // The length parse has its own try block, so a failure here still reaches
        // startResendCountdown.
        try {
            final int maxlength = Integer.valueOf(record.optString("smscodelen"));
            activity.setMaxLength(maxlength);
        } catch (final Exception e) {
            // missing or invalid length keeps the default
        }

        activity.startResendCountdown();
    }
}
