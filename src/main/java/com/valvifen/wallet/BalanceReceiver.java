/*
 * Forwards every broadcast it receives to the activity it was built for; each wallet activity
 * registers one for the balance action in onCreate.
 */
package com.valvifen.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BalanceReceiver extends BroadcastReceiver {

    final QPWalletBaseActivity activity;

    BalanceReceiver(QPWalletBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onBroadcastReceived(intent);
    }

}
