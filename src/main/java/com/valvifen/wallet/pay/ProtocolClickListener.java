/*
 * Opens the protocol page in the in-app web screen on top of the bank card pay screen, using the
 * localized protocol title and the fixed URL_REGISTER_PROTOCOL address.
 */
package com.valvifen.wallet.pay;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.QPWalletR;
import com.valvifen.wallet.account.QPWalletWebActivity;
import com.valvifen.wallet.config.ApiUrl;
import com.garvotor.framework.ui.BaseClickListener;

class ProtocolClickListener extends BaseClickListener {
    final QPWalletBankCardPayActivity activity;

    ProtocolClickListener(QPWalletBankCardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        final String title = activity.getString(QPWalletR.string.qp_wallet_protocol);
        final String url = ApiUrl.URL_REGISTER_PROTOCOL;
        final Intent intent = QPWalletWebActivity.createIntent(activity, title, url);
        activity.startActivity(intent);
    }
}
