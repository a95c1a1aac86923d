/*
 * Handles the prepay reply. It dismisses the progress dialog, then passes err_show_type, paydata
 * and inner_trade_code from the record object to the controller's handlePayResponse. A missing
 * record, unparsable paydata or any other exception is logged and sent to onContentLength with 5.
 */
package com.valvifen.wallet.pay;

import com.garvotor.framework.Logger;

import org.json.JSONObject;

class PaymentDataCallback extends BasePayCallback {

    final PaymentController controller;

    PaymentDataCallback(PaymentController controller, QPWalletBasePayActivity activity) {
    	super(activity);
        this.controller = controller;
    }

    @Override
    public void onSuccess(JSONObject data) {
        this.controller.activity.dismissProgressDialog();
        try {
            JSONObject record = data.optJSONObject("record");
            String payData = record.optString("paydata");
            if (payData == null) {
                throw new RuntimeException();
            }
            controller.handlePayResponse(record.optString("err_show_type"), payData, record.optString("inner_trade_code"));
        } catch (Exception e) {
            Logger.error("QPWalletPaymentController", e);
            onContentLength(5);
        }
    }
}
