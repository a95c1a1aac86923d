/*
 * Handles the SMS dialog's send-code reply. Success shows a toast, applies smscodelen as the code
 * length when present, and starts the 60-second countdown. A result other than 8805 or 8808 clears
 * the typed code. Both results and errors restore the resend button.
 */
package com.valvifen.wallet.pay;

import com.valvifen.wallet.QPWalletR$string;

import org.json.JSONObject;

class SmsCodeCallback extends BasePayCallback {

    final SmsCodeDialog dialog;

    SmsCodeCallback(SmsCodeDialog dialog, QPWalletBasePayActivity activity) {
    	super(activity);
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JSONObject data) {
        dialog.activity4.dismissProgressDialog();
        try {
            dialog.activity4.showToastResource(dialog.activity4,
            		QPWalletR$string.qp_wallet_pay_sms_success);
            // When smscodelen is missing, the dialog keeps its previous code length.
            try {
                int maxLength = data.getInt("smscodelen");
                dialog.setCaptchaLength(maxLength);
            } catch (Exception e) {
            }
            dialog.startCountdown();
        } catch (Exception e) {
            onContentLength(5);
        }
    }

    @Override
    public void onResult(String resultCode, String resultMsg, JSONObject data) {
    	super.onResult(resultCode, resultMsg, data);
        if (!"8805".equals(resultCode) && !"8808".equals(resultCode)) {
            dialog.refreshCaptcha();
        }
    	// The countdown starts only on success, so restoring the button here lets the user retry
    	// at once.
    	dialog.resetResendButton();
    }

    @Override
    public void onError(int status, String msg) {
    	super.onError(status, msg);
    	dialog.resetResendButton();
    }
}
