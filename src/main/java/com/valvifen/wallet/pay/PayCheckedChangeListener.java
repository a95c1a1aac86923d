/*
 * Ties the pay button to a checkbox: after each change, btn_pay is enabled when the box is checked
 * and disabled when it is unchecked.
 */
package com.valvifen.wallet.pay;

import android.widget.CompoundButton;

import com.valvifen.wallet.QPWalletR;

class PayCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final QPWalletBankCardPayActivity activity;

    PayCheckedChangeListener(QPWalletBankCardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean enable) {
        activity.findViewById(QPWalletR.id.btn_pay).setEnabled(enable);
    }
}
