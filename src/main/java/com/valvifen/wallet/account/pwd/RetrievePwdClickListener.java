/*
 * Retrieve-row handler on the password-management screen; it starts the account lookup with
 * finishOnFail true, and that value is passed on to the retrieve dialog if that path is taken.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.garvotor.framework.ui.ViewClickListener;

final class RetrievePwdClickListener extends ViewClickListener {
    final QPWalletPwdManageActivity activity;

    RetrievePwdClickListener(final QPWalletPwdManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(final View v) {
        QPWalletRetrievePhonePwdActivity.startRetrieve(activity, true);
    }
}
