/*
 * Broadcast receiver for pay screens: a non-zero "pay_state" extra finishes the activity, and
 * anything else is passed to onBroadcastReceived.
 */
package com.valvifen.wallet.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PayStateReceiver extends BroadcastReceiver {
    final QPWalletBasePayActivity activity;

    PayStateReceiver(QPWalletBasePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, so the broadcast is forwarded rather than finishing the
        // screen.
        if (intent.getIntExtra("pay_state", 0) != 0) {
            activity.finish();
        } else {
            activity.onBroadcastReceived(context, intent);
        }
    }
}
