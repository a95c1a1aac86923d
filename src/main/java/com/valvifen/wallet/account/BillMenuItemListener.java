/*
 * Handles the bill row of the index overflow menu. It hides the overlay held in the loading view
 * before starting the bill list screen from the owning menu listener's activity.
 */
package com.valvifen.wallet.account;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.account.bill.QPWalletBillActivity;
import com.garvotor.framework.ui.BaseClickListener;

class BillMenuItemListener extends BaseClickListener {
    final MoreMenuClickListener owner;

    BillMenuItemListener(MoreMenuClickListener moremenuclicklistener)
    {
        owner = moremenuclicklistener;
    }

    @Override
    public void onViewClick(View view)
    {
        owner.activity.hideLoadingView();
        Intent intent = new Intent(owner.activity, QPWalletBillActivity.class);
        owner.activity.startActivity(intent);
    }
}
