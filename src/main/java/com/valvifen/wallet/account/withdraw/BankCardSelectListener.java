/*
 * Click handler bound to one card row in the popup. It makes that card the fragment's selection
 * through selectBankCard, which sets the row's tag and display, and then closes the popup.
 */
package com.valvifen.wallet.account.withdraw;

import android.view.View;

import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;

class BankCardSelectListener extends com.garvotor.framework.ui.BaseClickListener {
    final BankCardListBuilder listBuilder;
    private final QPWalletMyBankCardModel model;

    BankCardSelectListener(BankCardListBuilder listBuilder2, QPWalletMyBankCardModel bankCardModel) {
        super();
        this.listBuilder = listBuilder2;
        this.model = bankCardModel;
    }

    @Override
    public void handleClick(View v) {
        this.listBuilder.fragment.selectBankCard(this.model);
        this.listBuilder.fragment.getWalletActivity().dismissPopup();
    }
}
