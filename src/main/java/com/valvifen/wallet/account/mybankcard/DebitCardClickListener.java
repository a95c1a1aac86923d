/*
 * Click handler for cards from the specialCards list; it only opens the activity's unbind
 * confirmation dialog for its card, exactly as the credit card listener does.
 */
package com.valvifen.wallet.account.mybankcard;

import android.view.View;

import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;

/**
 * 银行卡列表点击事件监听器
 */
class DebitCardClickListener extends com.garvotor.framework.ui.BaseClickListener
{
    final QPWalletManagerBankCardActivity activity;

    private final QPWalletMyBankCardModel model;

    DebitCardClickListener(final QPWalletManagerBankCardActivity activity,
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
