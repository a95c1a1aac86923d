/*
 * On click, finishes the withdraw activity and then dismisses its message dialog. The close
 * listener, by contrast, keeps the activity open.
 */
package com.valvifen.wallet.account;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class CancelClickListener extends BaseClickListener {
    final QPWalletWithdrawActivity activity;

    CancelClickListener(QPWalletWithdrawActivity qpwalletwithdrawactivity)
    {
        activity = qpwalletwithdrawactivity;
    }

    @Override
    public void onViewClick(View view)
    {
        activity.finish();
        activity.dismissMessageDialog();
    }
}
