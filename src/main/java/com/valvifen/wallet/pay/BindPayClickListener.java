/*
 * Submits a payment with an already-bound card: it gathers the card's bind id, phone and bank
 * code, the page's input JSON and the balance-mix flag into name/value pairs, then hands them to a
 * new PaymentController.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.valvifen.wallet.pay.model.QPWalletStringPair;
import com.garvotor.framework.ui.BaseClickListener;

import java.util.ArrayList;

class BindPayClickListener extends BaseClickListener {
    final QPWalletBankCardPayActivity activity;

    BindPayClickListener(QPWalletBankCardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        // A null from buildParamsJson ends the click with nothing sent; it is called again below
        // for the value, so both calls must return matching results.
        if (activity.buildParamsJson() != null) {
            final ArrayList<QPWalletStringPair> bindParams = new ArrayList<QPWalletStringPair>();
            // Appending "" turns the bind id into its string form.
            bindParams.add(new QPWalletStringPair("bindid", activity.myBindCard.bindId + ""));
            bindParams.add(new QPWalletStringPair("pay_type", "bindpay"));
            bindParams.add(new QPWalletStringPair("cardphone", activity.myBindCard.cardPhone));
            bindParams.add(new QPWalletStringPair("bank_code", activity.myBindCard.bankCode));
            bindParams.add(new QPWalletStringPair("page_inputs",
                activity.buildParamsJson().toString()));
            final String canUse = activity.canUseBalanceMix ? "Y" : "N";
            bindParams.add(new QPWalletStringPair("is_balance_mix", canUse));
            final PaymentController controller = new PaymentController(activity);
            // The controller's phone is set before submitExtraParams, so it is already in place
            // when that call runs.
            controller.phone = activity.myBindCard.cardPhone;
            controller.submitExtraParams(bindParams);
        }
    }
}
