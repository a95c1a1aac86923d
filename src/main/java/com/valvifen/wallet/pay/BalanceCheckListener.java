/*
 * Copies the balance checkbox state in the payment view into payActivity.showCardNoPage, the
 * shared flag that later decides is_balance_mix and which list rows are checked.
 */
package com.valvifen.wallet.pay;

import android.widget.CompoundButton;

class BalanceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayDialog dialog;

    BalanceCheckListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.payActivity.showCardNoPage = isChecked;
    }
}
