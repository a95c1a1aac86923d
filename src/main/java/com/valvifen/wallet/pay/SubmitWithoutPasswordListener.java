/*
 * Confirm handler for paying without a password: it calls submitPassword with the order's
 * mPackModel and a null view, so the request carries no password field.
 */
package com.valvifen.wallet.pay;

import android.view.View;

/**
 * 不输入密码点击确认按钮
 */
class SubmitWithoutPasswordListener extends com.garvotor.framework.ui.c {

    final PayDialog host;

    SubmitWithoutPasswordListener(PayDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.payActivity.payPresenter.submitPassword(host.payActivity.payOrder.mPackModel, null);
    }
}
