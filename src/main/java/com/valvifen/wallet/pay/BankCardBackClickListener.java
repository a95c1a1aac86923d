package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

/**
 * Back handler that leaves only when canGoBack is set; otherwise it asks whether to give up.
 */
class BankCardBackClickListener extends BaseClickListener {
    final QPWalletBankCardPayActivity activity;

    BankCardBackClickListener(QPWalletBankCardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        if (activity.canGoBack) {
            activity.finish();
        } else {
            activity.showGiveUpDialog();
        }
    }
}
