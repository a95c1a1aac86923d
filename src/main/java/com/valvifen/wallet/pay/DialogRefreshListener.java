/*
 * Click handler for the dialog's back image; it leaves the card list and brings back the payment
 * view through showPaymentDialog.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class DialogRefreshListener extends BaseClickListener {
    final PayDialog dialog;

    DialogRefreshListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        dialog.showPaymentDialog();
    }
}
