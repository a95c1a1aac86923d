/*
 * DialogKeyListener hands this handler to the give-up dialog after the back key. On click it
 * dismisses the message dialog and shows the pay dialog again, reaching the activity through the
 * key listener's dialog.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class BackConfirmListener extends BaseClickListener {
    final DialogKeyListener keyListener;

    BackConfirmListener(DialogKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public void onViewClick(View v) {
        keyListener.dialog.payActivity.dismissMessageDialog();
        keyListener.dialog.payActivity.showPayDialog();
    }
}
