/*
 * Replaces the pay screen with the card-number check screen, passing false, true and the
 * activity's showCardNoPage flag to createIntent. The pay activity is then finished, so Back does
 * not return to it.
 */
package com.valvifen.wallet.pay;

import android.view.View;

/**
 * 跳转到卡号验证页面，并关闭当前页面
 */
class OpenCheckCardListener extends com.garvotor.framework.ui.c {

    final PayDialog host;

    OpenCheckCardListener(PayDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.payActivity.startActivity(QPWalletCheckCardNoActivity.createIntent(host.payActivity,
                false, true, host.payActivity.showCardNoPage));
        host.payActivity.finish();
    }
}
