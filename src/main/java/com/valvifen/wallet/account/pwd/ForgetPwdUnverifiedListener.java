/*
 * Forgot-password action of the errno 1234 dialog. It closes the dialog and starts password
 * retrieval with false as the flag, and leaves the current activity running underneath.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

class ForgetPwdUnverifiedListener extends com.garvotor.framework.ui.BaseClickListener {
    final VerifyResultCallback callback;

    ForgetPwdUnverifiedListener(VerifyResultCallback verifyResultCallback) {
        super();
        this.callback = verifyResultCallback;
    }

    @Override
    public void handleClick(View view) {
        this.callback.fragment.getWalletActivity().dismissMessageDialog();
        QPWalletRetrievePhonePwdActivity.startRetrieve(this.callback.fragment.getWalletActivity(), false);
    }
}
