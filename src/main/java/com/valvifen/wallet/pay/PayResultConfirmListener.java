/*
 * Confirm-button handler on the result screen; a click reports CODE_SUCCESS with RESULT_OK and no
 * extra data through sendPayResult.
 */
package com.valvifen.wallet.pay;

import android.view.View;

class PayResultConfirmListener extends com.garvotor.framework.ui.c {

    final QPWalletPayResultActivity activity;

    PayResultConfirmListener(QPWalletPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendPayResult(PayResultCodes.CODE_SUCCESS, PayResultCodes.RESULT_OK, null);
    }
}
