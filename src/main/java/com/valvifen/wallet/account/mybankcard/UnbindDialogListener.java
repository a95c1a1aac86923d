/*
 * Opens the unbind confirmation dialog on the detail screen. Its confirm button gets an
 * UnbindRequestListener and its cancel button an UnbindDialogCancelListener; both reach the
 * activity through this listener's field.
 */
package com.valvifen.wallet.account.mybankcard;

import android.view.View;

import com.valvifen.wallet.QPWalletR$string;

/**
 * 解绑事件监听器
 */
class UnbindDialogListener extends com.garvotor.framework.ui.BaseClickListener
{
    final QPWalletUnbindBankCardActivity activity;

    UnbindDialogListener(final QPWalletUnbindBankCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onViewClick(final View v)
    {
        // Uses the same title, hint and button texts as the dialog on the card list screen.
        activity.showTextDialogFull(activity.getString(QPWalletR$string.qp_wallet_app_name),
                                    true,
                                    activity.getString(QPWalletR$string.qp_wallet_mybankcard_unbind_hint),
                                    "确认解绑",
                                    new UnbindRequestListener(this),
                                    activity.getString(QPWalletR$string.qihoo_pay_frame_dialog_cancel),
                                    new UnbindDialogCancelListener(this));
    }
}
