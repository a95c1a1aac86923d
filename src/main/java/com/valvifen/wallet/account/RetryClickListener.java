/*
 * Retry action for the withdraw screen's error state. The failure path of the account-info
 * callback attaches it, and it requests account info again.
 */
package com.valvifen.wallet.account;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class RetryClickListener extends BaseClickListener {
    final AccountInfoCallback owner;

    RetryClickListener(AccountInfoCallback accountinfocallback)
    {
        owner = accountinfocallback;
    }

    @Override
    public void onViewClick(View view)
    {
        owner.activity.loadAccountInfo();
    }
}
