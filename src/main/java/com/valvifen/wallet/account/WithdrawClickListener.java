/*
 * Handles the withdraw button on the wallet index screen. accountInfo must already be loaded,
 * because its balance is read without a null check.
 */
package com.valvifen.wallet.account;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.ActivityLauncher;
import com.garvotor.framework.Logger;
import com.garvotor.framework.ui.BaseClickListener;

class WithdrawClickListener extends BaseClickListener {
    final QPWalletIndexActivity activity;

    WithdrawClickListener(QPWalletIndexActivity qpwalletindexactivity)
    {
        activity = qpwalletindexactivity;
    }

    @Override
    public void onViewClick(View view)
    {
    	Logger.e("mWithdrawListener:mBanlance", activity.accountInfo.balance+"");
        // A zero balance does not open the withdraw screen: the activity marks pendingWithdraw,
        // clears any toast and reloads account info. Any other balance starts the withdraw screen
        // for a result with request code 2.
        if(activity.accountInfo.balance == 0)
        {
            activity.pendingWithdraw = true;
            activity.dismissToast();
            activity.loadAccountInfo();
        } else
        {
            ActivityLauncher.startActivityForResult(activity, new Intent(activity, QPWalletWithdrawActivity.class), 2);
        }
    }
}
