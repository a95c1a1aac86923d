/*
 * Cancel handler for the charge-confirmation dialog in QPWalletRetrievePhonePwdActivity; it only
 * closes the dialog, leaving the activity open and the selected card unchanged.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.garvotor.framework.ui.ViewClickListener;

final class DismissClickListener extends ViewClickListener {
    final QPWalletRetrievePhonePwdActivity activity;

    DismissClickListener(final QPWalletRetrievePhonePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(final View v) {
        activity.dismissMessageDialog();
    }
}
