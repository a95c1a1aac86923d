/*
 * Click handler for one bank-card row in the card list; it makes that card the selection and
 * returns to the payment view.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;
import com.garvotor.framework.ui.BaseClickListener;

class CardSelectListener extends BaseClickListener {
    private final QPWalletMyBankCardModel card;
    final PayDialog dialog;

    CardSelectListener(PayDialog dialog, QPWalletMyBankCardModel card) {
        this.dialog = dialog;
        this.card = card;
    }

    @Override
    public void onViewClick(View v) {
        // When needCardNo is set, picking a card clears showCardNoPage, so the balance row is no
        // longer checked the next time the list is shown.
        if (dialog.payActivity.needCardNo) {
            dialog.payActivity.showCardNoPage = false;
        }

        dialog.showSelectedCard(card);
        dialog.showPaymentDialog();
    }
}
