/*
 * Supplies SignKeyProvider's sign key from the activity's createOrder, read on each call, so
 * createOrder must be set before a key is requested.
 */
package com.valvifen.wallet.pay;

import com.valvifen.wallet.SignKeyProvider;

public class PayTitleProvider extends SignKeyProvider {

    private QPWalletBasePayActivity activity;

    public PayTitleProvider(QPWalletBasePayActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected String getSignKey() {
        return activity.createOrder.signKey;
    }
}
