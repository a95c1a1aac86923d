/*
 * Click handler for the payment-method row in the payment view; it switches the dialog's content
 * to the card list.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class PaymentClickListener extends BaseClickListener {
    final PayDialog dialog;

    PaymentClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        dialog.showCardList();
    }
}
