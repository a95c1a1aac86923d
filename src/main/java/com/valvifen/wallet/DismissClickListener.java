package com.valvifen.wallet;

import android.view.View;

import com.garvotor.framework.ui.OnViewClickListener;

/**
 * The default action when a messageDialog is shown:
 * Dismiss it.
 */
class DismissClickListener extends OnViewClickListener {

    /**
     * Holds the activity so the click can dismiss that activity's dialog.
     */
    final QPWalletBaseActivity activity;

    DismissClickListener(QPWalletBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.dismissMessageDialog();
    }
}
