/*
 * Starts the charge screen from the wallet index for a result with request code 2. The withdraw
 * button on the same screen passes that same request code.
 */
package com.valvifen.wallet.account;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.ActivityLauncher;
import com.garvotor.framework.ui.BaseClickListener;

class ChargeClickListener2 extends BaseClickListener {
    final QPWalletIndexActivity activity;

    ChargeClickListener2(QPWalletIndexActivity qpwalletindexactivity)
    {
        activity = qpwalletindexactivity;
    }

    @Override
    public void onViewClick(View view)
    {
        ActivityLauncher.startActivityForResult(activity, new Intent(activity, QPWalletChargeActivity.class), 2);
    }
}
