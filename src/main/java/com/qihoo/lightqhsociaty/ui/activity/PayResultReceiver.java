/*
 * Receives the payment broadcast registered through CouponActivity.registerPayReceiver and acts on
 * its pay_state extra. State 100 shows the success dialog and reports code "0" to the page through
 * paymentByOrderInfoResult; state 200 shows a failure toast.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class PayResultReceiver extends BroadcastReceiver {
    final CouponActivity activity;

    PayResultReceiver(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int payState = intent.getExtras().getInt("pay_state");
        // Any other state is ignored, so the page gets no callback.
        if (payState == 100) {
            activity.showSuccessDialog();
            activity.webView.loadUrl(String.format("javascript:paymentByOrderInfoResult(\"0\",\"支付成功\",{\"msg\":\"支付成功\"})"));
        } else if (payState == 200) {
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }
}
