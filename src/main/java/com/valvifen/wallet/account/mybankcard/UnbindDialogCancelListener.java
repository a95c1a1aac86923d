/*
 * Cancel button of the dialog on the unbind detail screen; it reaches that activity through the
 * dialog listener and only closes the dialog.
 */
package com.valvifen.wallet.account.mybankcard;

import android.view.View;

/**
 * 解绑对话框取消按钮监听器
 */
class UnbindDialogCancelListener extends com.garvotor.framework.ui.BaseClickListener
{
    final UnbindDialogListener listener;

    UnbindDialogCancelListener(final UnbindDialogListener unbindDialogListener)
    {
        listener = unbindDialogListener;
    }

    @Override
    public void onViewClick(final View v)
    {
        listener.activity.dismissMessageDialog();
    }
}
