/*
 * Handles the bank-card row of the index screen's overflow menu. It first hides the overlay held
 * in the loading view, then opens the bank-card management screen from the menu listener's
 * activity.
 */
package com.valvifen.wallet.account;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.account.mybankcard.QPWalletManagerBankCardActivity;
import com.garvotor.framework.ui.BaseClickListener;

class BankCardMenuItemListener extends BaseClickListener {
    final MoreMenuClickListener owner;

    BankCardMenuItemListener(MoreMenuClickListener moremenuclicklistener)
    {
        owner = moremenuclicklistener;
    }

    @Override
    public void onViewClick(View view)
    {
        owner.activity.hideLoadingView();
        Intent intent = new Intent(owner.activity, QPWalletManagerBankCardActivity.class);
        owner.activity.startActivity(intent);
    }
}
