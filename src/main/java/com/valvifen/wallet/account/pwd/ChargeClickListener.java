/*
 * Positive-button handler for the retrieve-password dialog: it closes the dialog and starts the
 * charge flow through QPWalletChargeActivity.chargeWithCallback, passing the fixed arguments "1"
 * and 1 and the caller's retrieveFlag unchanged.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.account.QPWalletChargeActivity;
import com.garvotor.framework.ui.ViewClickListener;

final class ChargeClickListener extends ViewClickListener {
    private final boolean retrieveFlag;
    private final QPWalletBaseActivity activity;

    ChargeClickListener(final QPWalletBaseActivity activity, final boolean retrieveFlag) {
        this.activity = activity;
        this.retrieveFlag = retrieveFlag;
    }

    @Override
    public void onViewClick(final View v) {
        activity.dismissMessageDialog();
        QPWalletChargeActivity.chargeWithCallback(activity, "1", retrieveFlag, 1);
    }
}
