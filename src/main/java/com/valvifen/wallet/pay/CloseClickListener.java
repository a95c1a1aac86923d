/*
 * Dialog close action that dismisses the pay message dialog without sending any pay result, unlike
 * the cancel and conditional actions.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class CloseClickListener extends BaseClickListener {
    final QPWalletBasePayActivity activity;

    CloseClickListener(QPWalletBasePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.dismissMessageDialog();
    }
}
