/*
 * Closes the charge screen with result code 1 once a payment succeeds. A failed payment leaves the
 * screen open.
 */
package com.valvifen.wallet.account;

import com.valvifen.wallet.pay.PayResultCallback;

class ChargeResultListener implements PayResultCallback {
    final QPWalletChargeActivity chargeActivity;

    ChargeResultListener(QPWalletChargeActivity chargeActivity) {
        this.chargeActivity = chargeActivity;
    }

    @Override
    public void onPayResult(boolean result) {
        if (result) {
            chargeActivity.setResult(1);
            chargeActivity.finish();
        }
    }
}
