/*
 * Handles the charge button. It checks that the entered amount parses as a whole number, then
 * sends a personal charge request whose answer goes to ChargeAmountCallback.
 */
package com.valvifen.wallet.account;

import android.view.View;

import com.valvifen.wallet.QPWalletR$string;
import com.garvotor.framework.ui.BaseClickListener;

class ChargeClickListener extends BaseClickListener {
    final QPWalletChargeActivity chargeActivity;

    ChargeClickListener(QPWalletChargeActivity activity) {
        chargeActivity = activity;
    }

    @Override
    public void onViewClick(View v) {

        try {
            // Parsing is only a check, and the raw text is what gets sent. Input such as "" or
            // "12.5" throws here and shows the invalid-amount toast instead of sending a request.
            Long.valueOf(chargeActivity.amountEdit.getText());
        } catch (Exception e) {
            chargeActivity.showToastResource(chargeActivity,
                    QPWalletR$string.qp_wallet_pay_amount_invalid);
            return;
        }
        QPWalletChargeActivity
                .requestCharge(chargeActivity,
                        chargeActivity.amountEdit.getText(),
                        "person",
                        new ChargeAmountCallback(this));
    }
}
