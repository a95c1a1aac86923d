package com.valvifen.wallet.account.withdraw;

import android.view.View;

import com.valvifen.wallet.account.AppStoreLauncher;
import com.valvifen.wallet.config.ApiUrl;
import com.garvotor.framework.ui.BaseClickListener;

class ProtocolClickListener extends BaseClickListener {
    final WithdrawCardFragment fragment;

    ProtocolClickListener(WithdrawCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        AppStoreLauncher.openAppStoreDetail(fragment.getActivity(),
                ApiUrl.URL_REGISTER_PROTOCOL, 1920);
    }
}
