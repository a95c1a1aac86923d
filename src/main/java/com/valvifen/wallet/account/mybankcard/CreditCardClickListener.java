/*
 * Click handler for cards from the normalCards list; it only opens the activity's unbind
 * confirmation dialog for its card, the same action as the debit card listener.
 */
package com.valvifen.wallet.account.mybankcard;

import android.view.View;

import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;

/**
 * 信用卡管理界面点击事件
 */
class CreditCardClickListener extends com.garvotor.framework.ui.BaseClickListener
{
    final QPWalletManagerBankCardActivity activity;

    private final QPWalletMyBankCardModel model;

    CreditCardClickListener(final QPWalletManagerBankCardActivity activity,
            final QPWalletMyBankCardModel object)
    {
        this.activity = activity;
        model = object;
    }

    @Override
    public void onViewClick(final View v)
    {
        activity.showUnbindDialog(model);
    }
}
