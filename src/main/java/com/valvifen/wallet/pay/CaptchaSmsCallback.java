/*
 * Handles the reply to a request for an SMS code from the captcha activity. Success shows a toast,
 * applies the server's code length and starts the loading view. Results and errors re-enable the
 * resend button after the base class has handled them.
 */
package com.valvifen.wallet.pay;

import com.valvifen.wallet.QPWalletR$string;

import org.json.JSONObject;

class CaptchaSmsCallback extends BasePayCallback {

	final QPWalletPayCaptchaActivity activity;

    CaptchaSmsCallback(QPWalletPayCaptchaActivity activity, QPWalletBasePayActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.dismissProgressDialog();
        try {
            activity.showToastResource(activity, QPWalletR$string.qp_wallet_pay_sms_success);
            // A missing or non-integer smscodelen is ignored, so the activity keeps its current
            // maximum length.
            try {
                int maxLength = data.getInt("smscodelen");
                activity.setMaxLength(maxLength);
            } catch (Exception e) {
            }

            activity.initLoadingView();

        } catch (Exception e) {
            // Any other failure while updating the screen goes to the base class's onContentLength
            // with 5.
            onContentLength(5);
        }
    }

    @Override
    public void onResult(String resultCode, String resultMsg, JSONObject data) {
    	super.onResult(resultCode, resultMsg, data);
    	activity.enableResend();
    	
    }

    @Override
    public void onError(int status, String msg) {
    	super.onError(status, msg);
    	activity.enableResend();
    }
}
