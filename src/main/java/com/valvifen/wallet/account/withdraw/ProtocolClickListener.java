/*
 * Opens the wallet protocol page when the protocol text on the withdraw form is tapped, by
 * launching QPWalletWebActivity from the fragment with the protocol title string and
 * ApiUrl.URL_REGISTER_PROTOCOL.
 */
package com.valvifen.wallet.account.withdraw;

import android.view.View;

import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.account.QPWalletWebActivity;
import com.valvifen.wallet.config.ApiUrl;
import com.garvotor.framework.ui.BaseClickListener;

class ProtocolClickListener extends BaseClickListener {
    final WithdrawCardFragment fragment;

    ProtocolClickListener(WithdrawCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        fragment.startActivity(QPWalletWebActivity.createIntent(fragment.getActivity(),
                fragment.getString(QPWalletR$string.qp_wallet_protocol), ApiUrl.URL_REGISTER_PROTOCOL));
    }
}
