/*
 * Confirm handler for the password dialog. When the input view yields a non-null password, it
 * passes the order's mPackModel and the view to the presenter's submitPassword. A null password
 * shows the invalid-password toast and sends no request.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.view.QPWalletPasswordInputView;

/**
 * 输入密码后的确认按钮事件监听器
 */
class PasswordConfirmListener extends com.garvotor.framework.ui.c {

	private final QPWalletPasswordInputView passwordView;

	final PayDialog payHost;

    PasswordConfirmListener(PayDialog host, QPWalletPasswordInputView passwordView) {    	
        this.payHost = host;
        this.passwordView = passwordView;
    }

    @Override
    public void onClick(View v) {
    	if (null != passwordView.getPassword()){
            payHost.payActivity.payPresenter.submitPassword(payHost.payActivity.payOrder.mPackModel, passwordView);
        } else {
            payHost.payActivity.showToastResource(payHost.payActivity,
                    QPWalletR$string.qp_wallet_password_invalid);
        }
    }
    
}
