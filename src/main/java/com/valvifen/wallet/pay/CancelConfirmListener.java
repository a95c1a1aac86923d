/*
 * PayDialogCancelListener hands this listener to the give-up dialog. On click it dismisses the
 * message dialog and shows the pay dialog again, reaching the activity through the parent
 * listener's dialog.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class CancelConfirmListener extends BaseClickListener {
    final PayDialogCancelListener parentListener;

    CancelConfirmListener(PayDialogCancelListener listener) {
        parentListener = listener;
    }

    @Override
    public void onViewClick(View v) {
        parentListener.dialog.payActivity.dismissMessageDialog();
        parentListener.dialog.payActivity.showPayDialog();
    }
}
