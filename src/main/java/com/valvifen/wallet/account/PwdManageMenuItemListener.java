/*
 * Handles the password-manager row of the index overflow menu. It hides the overlay in the loading
 * view, then opens the password management screen; the row is shown only when the account has a
 * mobile password.
 */
package com.valvifen.wallet.account;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.account.pwd.QPWalletPwdManageActivity;
import com.garvotor.framework.ui.BaseClickListener;

class PwdManageMenuItemListener extends BaseClickListener {
    final MoreMenuClickListener owner;

    PwdManageMenuItemListener(MoreMenuClickListener moremenuclicklistener)
    {
        owner = moremenuclicklistener;
    }

    @Override
    public void onViewClick(View view)
    {
        owner.activity.hideLoadingView();
        Intent intent = new Intent(owner.activity, QPWalletPwdManageActivity.class);
        owner.activity.startActivity(intent);
    }
}
