/*
 * One-shot broadcast receiver for a payment outcome. It reads the pay_state extra, treats 100 as
 * success and every other value as failure, then has its manager unregister it.
 */
package com.valvifen.wallet.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PayResultReceiver extends BroadcastReceiver {

    private static final String PAY_STATE_KEY = "pay_state";
    private static final int SUCCESS_CODE = 100;
    private static final int FAILURE_CODE = 200;
    final PayReceiverManager manager;
    private PayResultCallback callback;

    public PayResultReceiver(PayReceiverManager manager, PayResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // getInt returns 0 when pay_state is absent, and 0 falls through to the failure branch.
        int resultCode = intent.getExtras().getInt(PAY_STATE_KEY);
        if (resultCode == SUCCESS_CODE) {
            callback.onPayResult(true);
        } else if (resultCode == FAILURE_CODE) {
            callback.onPayResult(false);
        } else {
            callback.onPayResult(false);
        }
        // Unregistering after the callback means a second broadcast for the same action is not
        // delivered to this caller.
        manager.unregisterReceiver();
    }
}
