/*
 * Retrieve-button handler that charges whichever card BankCardClickListener last stored in the
 * activity's selectedCard, reading the field at click time rather than at construction.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.garvotor.framework.ui.ViewClickListener;

final class RetrieveClickListener extends ViewClickListener {
    final QPWalletRetrievePhonePwdActivity activity;

    RetrieveClickListener(final QPWalletRetrievePhonePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(final View v) {
        activity.chargeSelectedCard(this.activity.selectedCard);
    }
}
