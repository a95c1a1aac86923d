/*
 * Charge callback used by chargeWithCallback. It shows failures as a toast and, on success, opens
 * the payment screen with the token, seckey and pay scene.
 */
package com.valvifen.wallet.account;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.pay.QPWalletPayActivity;

class PayRouteCallback implements ChargeCallback {
    private final boolean closeOnSuccess;
    private final int payScene;
    private final QPWalletBaseActivity activity;

    PayRouteCallback(final boolean _close,
                     final QPWalletBaseActivity _activity,
                     final int _scene) {
        closeOnSuccess = _close;
        activity = _activity;
        payScene = _scene;
    }

    @Override
    public void onFailure(String msg) {
        this.activity.showToastText(this.activity, msg);
        // The calling activity is finished only when closeOnSuccess is false, on failure and on
        // success alike. When it is true, the activity stays open.
        if (!this.closeOnSuccess) {
            this.activity.finish();
        }
    }

    @Override
    public void onSuccess(String token, String seckey) {
        if (!this.closeOnSuccess) {
            this.activity.finish();
        }
        // finish only schedules the close, so the activity can still serve as the context for this
        // launch.
        QPWalletPayActivity.startPay(this.activity, token, seckey,
                this.payScene);
    }
}
