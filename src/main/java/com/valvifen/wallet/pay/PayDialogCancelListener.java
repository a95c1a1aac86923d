/*
 * Cancel-button handler of PayDialog: it hides the loading dialog and opens the give-up dialog
 * with a CancelConfirmListener, which returns to the pay dialog.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class PayDialogCancelListener extends BaseClickListener {

    final PayDialog dialog;

    PayDialogCancelListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        dialog.payActivity.loadingDialog.dismiss();
        dialog.payActivity.showGiveUpDialog(new CancelConfirmListener(this));
    }
}
