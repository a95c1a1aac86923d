/*
 * On click, only dismisses the withdraw screen's message dialog and leaves the activity running,
 * unlike the cancel listener, which also finishes it.
 */
package com.valvifen.wallet.account;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class CloseClickListener extends BaseClickListener {
    final QPWalletWithdrawActivity activity;

    CloseClickListener(QPWalletWithdrawActivity qpwalletwithdrawactivity)
    {
        activity = qpwalletwithdrawactivity;
    }

    @Override
    public void onViewClick(View view)
    {
        activity.dismissMessageDialog();
    }
}
