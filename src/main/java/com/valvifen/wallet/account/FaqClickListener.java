/*
 * Opens the in-app web screen on the payment help page. createIntent receives the activity, the
 * localized FAQ string as the title, and the page address.
 */
package com.valvifen.wallet.account;

import android.view.View;

import com.valvifen.wallet.QPWalletR$string;
import com.garvotor.framework.ui.BaseClickListener;

class FaqClickListener extends BaseClickListener {
    final QPWalletIndexActivity activity;

    FaqClickListener(QPWalletIndexActivity qpwalletindexactivity)
    {
        activity = qpwalletindexactivity;
    }

    @Override
    public void onViewClick(View view)
    {
        String s = activity.getString(QPWalletR$string.qp_wallet_faq);
        activity.startActivity(QPWalletWebActivity.createIntent(activity, s, "http://help.wallet.example/help/pay"));
    }
}
