/*
 * Dialog button whose action is fixed when it is built: with directBack it only dismisses the
 * message dialog; otherwise it reports result 200 with the stored status and message.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class ConditionalClickListener extends BaseClickListener {
    final QPWalletBasePayActivity activity;

    private final String message;
    private final String status;
    private final boolean directBack;

    ConditionalClickListener(QPWalletBasePayActivity activity, boolean directBack, String status,
                             String message) {
        this.activity = activity;
        // All three values are final, so a button that needs a different action needs its own
        // instance.
        this.directBack = directBack;
        this.status = status;
        this.message = message;
    }

    @Override
    public void onViewClick(View v) {
        if (directBack) {
            activity.dismissMessageDialog();
        } else {
            activity.sendPayResult(200, status, message);
        }
    }
}
