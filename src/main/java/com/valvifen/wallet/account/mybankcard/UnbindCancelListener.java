/*
 * Cancel button of the card list's unbind dialog; it only closes the dialog, so no request is sent
 * and the card list stays as it is.
 */
package com.valvifen.wallet.account.mybankcard;

import android.view.View;

/**
 * 银行卡解绑对话框事件监听器
 */
class UnbindCancelListener extends com.garvotor.framework.ui.BaseClickListener
{
    final QPWalletManagerBankCardActivity activity;

    UnbindCancelListener(final QPWalletManagerBankCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onViewClick(final View v)
    {
        activity.dismissMessageDialog();
    }
}
