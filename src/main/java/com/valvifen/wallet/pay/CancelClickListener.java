/*
 * Click listener for the SMS dialog's cancel button; a click dismisses the dialog and submits
 * nothing.
 */
package com.valvifen.wallet.pay;

import android.view.View;

/**
 * 取消按钮事件监听器
 */
class CancelClickListener extends com.garvotor.framework.ui.c {

    final SmsCodeDialog dialog;

    CancelClickListener(SmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
