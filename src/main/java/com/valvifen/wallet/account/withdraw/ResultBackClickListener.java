/*
 * Closes the withdraw result screen when its back control is clicked, by finishing the
 * QPWalletWithdrawResultActivity it was built with.
 */
package com.valvifen.wallet.account.withdraw;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class ResultBackClickListener extends BaseClickListener {
    final QPWalletWithdrawResultActivity activity;

    ResultBackClickListener(QPWalletWithdrawResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.finish();
    }
}
