/*
 * Confirm handler for ResendDialog: it dismisses the dialog first, then passes the dialog's mode
 * to the adapter's selectMessage.
 */
package com.qihoo.lightqhsociaty.chat;

import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
    final ResendDialog dialog;

    DialogConfirmClickListener(ResendDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        this.dialog.chatAdapter.selectMessage(this.dialog.mode);
    }
}
