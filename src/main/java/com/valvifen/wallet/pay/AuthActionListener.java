package com.valvifen.wallet.pay;

import android.view.View;

/**
 * 认证页面按钮事件监听器
 */
class AuthActionListener extends com.garvotor.framework.ui.c {

    final QPWalletAuthActivity activity;

    AuthActionListener(QPWalletAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		// A click submits the name and ID number.
		activity.submitAuth();
    }
}
