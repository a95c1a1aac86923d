/*
 * Shared response handler for pay screens: both paths first close the progress dialog, then either
 * toast the error text or pass a coded result and a display type to the activity's
 * handlePayStatus.
 */
package com.valvifen.wallet.pay;

import com.valvifen.wallet.QPWalletBaseResponseHandler;

import org.json.JSONObject;

public class BasePayCallback extends QPWalletBaseResponseHandler {

    protected static final String CODE_RETRY_BIND = "8808";
    protected static final String CODE_RETRY_PAY = "8805";
    protected static final String CODE_OK = "0000";
    private QPWalletBasePayActivity activity;

    public BasePayCallback(QPWalletBasePayActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String data) {
        activity.dismissProgressDialog();
        activity.showToastText(context, data);
    }

    @Override
    public void onResult(String code, String message, JSONObject result) {
        activity.dismissProgressDialog();
        // The display type is "1" only for the two retry codes 8805 and 8808; any other code,
        // including 0000, leaves it at "2".
        String showType = "2";
        if (!CODE_RETRY_PAY.equals(code)
            && !CODE_RETRY_BIND.equals(code)) {
            if (!CODE_OK.equals(code)) {
                showType = "2";
            }
        } else {
            showType = "1";
        }
        // With no result object, handlePayStatus gets null in place of the server's err_show_type.
        if (result == null) {
            activity.handlePayStatus(null, showType, message, code);
        } else {
            activity.handlePayStatus(result.optString("err_show_type"), showType, message, code);
        }
    }
}
