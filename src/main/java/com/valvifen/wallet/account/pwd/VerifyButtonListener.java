/*
 * Click handler for the verify button. It reads the entered password, shows the invalid-password
 * toast when the password is null or empty, and otherwise hands it to
 * VerifyPhonePwdFragment.verifyPwd, which sends the request.
 */
package com.valvifen.wallet.account.pwd;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.QPWalletR$string;

class VerifyButtonListener extends com.garvotor.framework.ui.BaseClickListener {
    final VerifyPhonePwdFragment fragment;

    VerifyButtonListener(VerifyPhonePwdFragment verifyPhonePwdFragment) {
        super();
        this.fragment = verifyPhonePwdFragment;
    }

    @Override
    public void handleClick(View view) {
        String password = this.fragment.passwordInput.getPassword();
        if (TextUtils.isEmpty(password)) {
            this.fragment.showToastResource(this.fragment.getActivity(), QPWalletR$string.qp_wallet_password_invalid);
        } else {
            this.fragment.verifyPwd(password);
        }
    }
}
