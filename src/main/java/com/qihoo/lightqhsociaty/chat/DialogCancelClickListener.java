/*
 * Click handler that only closes its ResendDialog; it makes no call to the adapter.
 */
package com.qihoo.lightqhsociaty.chat;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final ResendDialog dialog;

    DialogCancelClickListener(ResendDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
