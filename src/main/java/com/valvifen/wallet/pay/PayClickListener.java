/*
 * Starts a bank card payment: it takes the activity's pay parameters, adds the balance-mix flag,
 * then either submits through PaymentController or opens the phone/password setup screen with the
 * same parameters.
 */
package com.valvifen.wallet.pay;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.pay.model.QPWalletStringPair;
import com.garvotor.framework.ui.BaseClickListener;

import java.util.ArrayList;

class PayClickListener extends BaseClickListener {
    final QPWalletBankCardPayActivity activity;

    PayClickListener(QPWalletBankCardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        final ArrayList<QPWalletStringPair> params = activity.buildPayParams();
        // A null list from buildPayParams ends the click with nothing sent.
        if (params != null) {
            final String canUse = activity.canUseBalanceMix ? "Y" : "N";
            params.add(new QPWalletStringPair("is_balance_mix", canUse));
            // with a pay password already set, pay directly; otherwise let the user set phone and password first
            if (activity.payOrder.mPackModel.hasMobilePwd && activity.createOrder.orderType != 1) {
                final PaymentController controller = new PaymentController(activity,
                    activity.phoneInput.getInputText());
                controller.submitExtraParams(params);
            } else {
                final Intent intent = QPWalletSetPhonePwdActivity.createIntent(activity,
                    activity.phoneInput.getInputText(), params);
                activity.startActivity(intent);
            }
        }
    }
}
