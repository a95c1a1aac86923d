/*
 * Handles the reply to an SMS code confirmation. On success it tells the listener true. Order type
 * 1 then ends through onPaySuccess, but only when result_code is 0000; other types start polling
 * with four queries. Other results, except 8805 and 8808, tell the listener false after the base
 * handling.
 */
package com.valvifen.wallet.pay;

import com.valvifen.wallet.QPWalletR$string;
import com.garvotor.framework.Logger;

import org.json.JSONObject;

class SmsSubmitCallback extends BasePayCallback {

    final PaymentController controller;
    private final BooleanCallback callback;

    SmsSubmitCallback(PaymentController controller, QPWalletBasePayActivity activity, BooleanCallback callback) {
    	super(activity);
        this.controller = controller;
        this.callback = callback;
    }
    
	@Override
	public void onResult(String resultCode, String resultMsg, JSONObject data) {
		super.onResult(resultCode, resultMsg, data);
        // For 8805 and 8808 the listener is not called, so the SMS dialog keeps the typed code.
        if (!"8805".equals(resultCode) && !"8808".equals(resultCode)) {
        	if (this.callback != null) {
        		callback.onResult(false);
        	}
        }
	}

    @Override
    public void onSuccess(JSONObject data) {
        try {
            JSONObject record = data.optJSONObject("record");
            // Without paydata, the reply is handled as a RESULT_FAILED result, with a
            // password-change message for order type 1 and the pay-failed string otherwise.
            if (record.optString("paydata") == null) {
            	if (controller.activity.createOrder.orderType == 1) {
            		onResult(PayResultCodes.RESULT_FAILED, "修改密码失败，请稍后重试", data);
            	}else {
            		onResult(PayResultCodes.RESULT_FAILED, controller.activity.getString(QPWalletR$string.qp_wallet_pay_failed), data);
				}
            } else {
				if (this.callback != null) {
					this.callback.onResult(true);
				}
				if (controller.activity.createOrder.orderType == 1) {
					String resultCode = data.optString("result_code");
					if ("0000".equals(resultCode))
						controller.onPaySuccess();
				} else {
					controller.scheduleQuery(4);
				}
            }
        } catch (Exception e) {
            // A missing record or any other exception is logged and sent to onContentLength with
            // 5.
            Logger.error("QPWalletPaymentController", e);
            onContentLength(5);
        }
    }
}
