/*
 * Click handler for the balance row in the card list; what a click does depends on the pack
 * model's canUse and canUseBalanceMix flags.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class BalanceToggleListener extends BaseClickListener {
    private final QPWalletPayDialogPaymentView paymentView;
    final PayDialog dialog;

    BalanceToggleListener(PayDialog dialog, QPWalletPayDialogPaymentView paymentView) {
        this.dialog = dialog;
        this.paymentView = paymentView;
    }

    @Override
    public void onViewClick(View v) {

        // The two cases never overlap: balance-only needs canUse without mixing, and if neither
        // holds the click does nothing.
        boolean isOnlyBalance = dialog.payActivity.payOrder.mPackModel.canUse && !dialog.payActivity.payOrder.mPackModel.canUseBalanceMix;
        boolean isBalanceMix = dialog.payActivity.payOrder.mPackModel.canUseBalanceMix;

        // Balance only: select the balance, clear the chosen card and go back to the payment view.
        if (isOnlyBalance) {
            dialog.payActivity.showCardNoPage = true;
            dialog.showSelectedCard(null);
            dialog.showPaymentDialog();
        } else if (isBalanceMix) {
            dialog.payActivity.showCardNoPage = !dialog.payActivity.showCardNoPage;
            paymentView.setCheckedState(dialog.payActivity.showCardNoPage);
            dialog.updateAmountView();
        }
    }
}
