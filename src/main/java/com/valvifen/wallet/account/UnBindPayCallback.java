/*
 * Charge callback for the password-recovery flow. On success it finishes the caller and starts the
 * unbind-card payment with the token, the seckey and the stored unbind model.
 */
package com.valvifen.wallet.account;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.pay.QPWalletPayActivity;
import com.valvifen.wallet.pay.QPWalletUnBindBankCardModel;

class UnBindPayCallback implements ChargeCallback {
    private final QPWalletBaseActivity activity;
    private final QPWalletUnBindBankCardModel unBindModel;

    UnBindPayCallback(final QPWalletBaseActivity _activity,
                      final QPWalletUnBindBankCardModel _model) {
        activity = _activity;
        unBindModel = _model;
    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onSuccess(String token, String seckey) {
        // finish comes first but only schedules the close, so the activity still serves as the
        // context for the launch.
        this.activity.finish();
        QPWalletPayActivity.startUnbindCardPay(this.activity, token, seckey, this.unBindModel
        );
    }
}
