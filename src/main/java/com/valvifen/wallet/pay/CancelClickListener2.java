/*
 * Cancel action for the pay message dialog: it reports result 300 with status "-1" and the
 * localized cancel text, then closes the dialog.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.valvifen.wallet.QPWalletR;
import com.garvotor.framework.ui.BaseClickListener;

class CancelClickListener2 extends BaseClickListener {
    final QPWalletBasePayActivity activity;

    CancelClickListener2(QPWalletBasePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.sendPayResult(300, "-1",
            activity.getString(QPWalletR.string.qp_wallet_pay_state_cancel));
        activity.dismissMessageDialog();
    }
}
