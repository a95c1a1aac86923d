/*
 * Callback given to the password input. Each action clicks the hidden verify button under the root
 * view, which runs VerifyButtonListener's empty check and then verifyPwd.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.view.Callback;

class VerifyPwdAutoClicker implements Callback {
    private final View anchorView;
    final VerifyPhonePwdFragment fragment;

    VerifyPwdAutoClicker(VerifyPhonePwdFragment verifyPhonePwdFragment, View view) {
        this.fragment = verifyPhonePwdFragment;
        this.anchorView = view;
    }

    @Override
    public void onAction() {
        this.anchorView.findViewById(QPWalletR$id.btn_verify_phone_pwd).performClick();
    }
}
