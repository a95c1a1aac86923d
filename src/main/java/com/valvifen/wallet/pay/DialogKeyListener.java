/*
 * Back-key handler for PayDialog: instead of closing anything, it hides the loading dialog and
 * shows the give-up dialog, whose BackConfirmListener re-shows the pay dialog.
 */
package com.valvifen.wallet.pay;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final PayDialog dialog;

    DialogKeyListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-down is acted on, so one press opens one give-up dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.dialog.payActivity.loadingDialog.dismiss();
            this.dialog.payActivity.showGiveUpDialog(new BackConfirmListener(this));
        }
        // Returning false leaves the event unconsumed; the pay dialog is not cancelable, so back
        // still does not close it.
        return false;
    }
}
