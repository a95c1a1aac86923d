/*
 * Negative-button handler for the retrieve-password dialog: it always closes the dialog, then
 * finishes the host activity unless keepOpen was passed as true.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.garvotor.framework.ui.ViewClickListener;

final class CancelClickListener extends ViewClickListener {
    private final boolean keepOpen;
    private final QPWalletBaseActivity activity;

    CancelClickListener(final QPWalletBaseActivity activity, final boolean keepOpen) {
        this.activity = activity;
        this.keepOpen = keepOpen;
    }

    @Override
    public void onViewClick(final View v) {
        activity.dismissMessageDialog();
        if (!keepOpen) {
            activity.finish();
        }
    }
}
