/*
 * Dismisses the payment success dialog when its close icon is tapped, and does nothing else.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

class DialogCloseListener implements  View.OnClickListener{

    final PaymentSuccessDialog dialog;

    DialogCloseListener(PaymentSuccessDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
