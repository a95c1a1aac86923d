/*
 * After the card-number check succeeds, builds an unbound-card model from the response's "record"
 * and opens the bank card pay screen with it, passing on the activity's auth and balance-mix
 * flags.
 */
package com.valvifen.wallet.pay;

import com.garvotor.framework.Logger;

import org.json.JSONObject;

class CheckCardAuthCallback extends BasePayCallback {
    final QPWalletCheckCardNoActivity activity;

    CheckCardAuthCallback(QPWalletCheckCardNoActivity activity, QPWalletBasePayActivity payActivity) {
        super(payActivity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.dismissProgressDialog();
        try {
            final JSONObject record = response.optJSONObject("record");
            final QPWalletUnBindBankCardModel unbindCard = new QPWalletUnBindBankCardModel(record);
            // The number typed into cardNoEdit is stored in the model's unbindOrderNo.
            unbindCard.unbindOrderNo = activity.cardNoEdit.getInputText();
            activity.startActivity(QPWalletBankCardPayActivity.newUnbindCardIntent(activity,
                unbindCard, true, activity.isAuth, activity.canUseBalanceMix));
        } catch (Exception e) {
            // A failure while building the model or starting the screen is logged and reported
            // through onContentLength(5), and the check screen stays open.
            Logger.error("QPWalletCheckCardNoActivity", e);
            onContentLength(5);
        }
    }
}
