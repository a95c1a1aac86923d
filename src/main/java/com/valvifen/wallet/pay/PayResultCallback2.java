/*
 * Handles one poll of a payment's status: it reads status and err_msg from the response's
 * "record", then reports a failure with code "-2", asks the controller to query again, or closes
 * the progress dialog and signals success.
 */
package com.valvifen.wallet.pay;

import android.text.TextUtils;

import com.valvifen.wallet.QPWalletR;
import com.garvotor.framework.Logger;

import org.json.JSONObject;

class PayResultCallback2 extends BasePayCallback {
    final PaymentQueryTask controller;
    private final int index;

    PayResultCallback2(PaymentQueryTask controller, QPWalletBasePayActivity activity, int index) {
        super(activity);
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject record = response.optJSONObject("record");
            String status = record.optString("status");
            String message = record.optString("err_msg");
            if (status == null) {
                onResult("-2",
                    controller.controller.activity.getString(QPWalletR.string.qp_wallet_pay_failed), response);
            } else if (!TextUtils.isEmpty(message)) {
                // A message that starts with this prefix is replaced by one fixed full sentence;
                // other messages are shown as received.
                if (message.startsWith("支付失败，银行预留手机号错误")) {
                    onResult("-2", "支付失败，银行预留手机号错误，请核对后重新支付。", response);
                } else {
                    onResult("-2", message, response);
                }
            } else if ("F".equals(status)) {
                if (message.startsWith("支付失败，银行预留手机号错误")) {
                    onResult("-2", "支付失败，银行预留手机号错误，请核对后重新支付。", response);
                } else {
                    onResult("-2", message, response);
                }
            } else if ("W".equals(status)) {
                // Status "W" schedules another query with index one lower, so a poll at index 3
                // schedules index 2.
                controller.controller.scheduleQuery(index - 1);
            } else {
                // Any other status, including an empty one, counts as success.
                controller.controller.activity.dismissProgressDialog();
                controller.controller.onPaySuccess();
            }
        } catch (Exception e) {
            // A missing record makes record.optString throw, so that case ends here: it is logged
            // and reported through onContentLength(5).
            Logger.error("QPWalletPaymentController", e);
            onContentLength(5);
        }
    }
}
