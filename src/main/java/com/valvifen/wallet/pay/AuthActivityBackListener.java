/*
 * Click handler that asks the wrapped QPWalletAuthActivity to show its give-up dialog; it holds
 * the activity and no other state.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class AuthActivityBackListener extends BaseClickListener {
    final QPWalletAuthActivity activity;

    AuthActivityBackListener(QPWalletAuthActivity qPWalletAuthActivity) {
        this.activity = qPWalletAuthActivity;
    }

    @Override
    public void onViewClick(View view) {
        this.activity.showGiveUpDialog();
    }
}
