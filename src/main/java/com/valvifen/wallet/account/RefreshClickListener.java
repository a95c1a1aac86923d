/*
 * Reloads the index screen's account info on click, reaching the activity through the account-info
 * listener that created it.
 */
package com.valvifen.wallet.account;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class RefreshClickListener extends BaseClickListener {
    final AccountInfoListener host;

    RefreshClickListener(AccountInfoListener accountinfolistener)
    {
        host = accountinfolistener;
    }

    @Override
    public void onViewClick(View view)
    {
        host.indexActivity.loadAccountInfo();
    }
}
