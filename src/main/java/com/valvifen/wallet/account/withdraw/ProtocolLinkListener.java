/*
 * Opens the protocol text when its link is tapped. It starts QPWalletWebActivity with the
 * localized protocol title and the registration-protocol URL constant from ApiUrl, and leaves the
 * withdraw form underneath.
 */
package com.valvifen.wallet.account.withdraw;

import android.view.View;

import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.account.QPWalletWebActivity;
import com.valvifen.wallet.config.ApiUrl;

class ProtocolLinkListener extends com.garvotor.framework.ui.BaseClickListener {
    final WithdrawBindCardFragment fragment;

    ProtocolLinkListener(WithdrawBindCardFragment withdrawBindCardFragment) {
        super();
        this.fragment = withdrawBindCardFragment;
    }

    @Override
    public void handleClick(View view) {
        this.fragment.startActivity(QPWalletWebActivity.createIntent(this.fragment.getActivity(), this.fragment.getString(QPWalletR$string.qp_wallet_protocol), ApiUrl.URL_REGISTER_PROTOCOL));
    }
}
