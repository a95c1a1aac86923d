/*
 * Click listener bound to a QPWalletPayCaptchaActivity; every click goes to the activity's
 * sendCode, which asks for a verification code.
 */
package com.valvifen.wallet.pay;

import android.view.View;

/**
 * 获取验证码按钮事件监听器
 */
class CaptchaActionListener extends com.garvotor.framework.ui.c {

    final QPWalletPayCaptchaActivity activity;

    CaptchaActionListener(QPWalletPayCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.sendCode();    	
    }
    
}
