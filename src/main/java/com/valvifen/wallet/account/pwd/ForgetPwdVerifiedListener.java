/*
 * Forgot-password action of the errno 1233 dialog. It closes the dialog and starts password
 * retrieval with true as the flag, which is its one difference from ForgetPwdUnverifiedListener.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

class ForgetPwdVerifiedListener extends com.garvotor.framework.ui.BaseClickListener {
    final VerifyResultCallback callback;

    ForgetPwdVerifiedListener(VerifyResultCallback verifyResultCallback) {
        super();
        this.callback = verifyResultCallback;
    }

    @Override
    public void handleClick(View view) {
        this.callback.fragment.getWalletActivity().dismissMessageDialog();
        QPWalletRetrievePhonePwdActivity.startRetrieve(this.callback.fragment.getWalletActivity(), true);
    }
}
