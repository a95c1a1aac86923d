/*
 * On click, only asks the withdraw activity to show its give-up dialog; no request is sent from
 * here.
 */
package com.valvifen.wallet.account;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class SubmitClickListener extends BaseClickListener {
    final QPWalletWithdrawActivity activity;

    SubmitClickListener(QPWalletWithdrawActivity qpwalletwithdrawactivity)
    {
        activity = qpwalletwithdrawactivity;
    }

    @Override
    public void onViewClick(View view)
    {
        activity.showGiveUpDialog();
    }
}
