/*
 * Retry action of the errno 1233 dialog. It only closes the dialog; VerifyResultCallback has
 * already cleared the password field for the next attempt.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

class RetryClickListener extends com.garvotor.framework.ui.BaseClickListener {
    final VerifyResultCallback callback;

    RetryClickListener(VerifyResultCallback verifyResultCallback) {
        super();
        this.callback = verifyResultCallback;
    }

    @Override
    public void handleClick(View view) {
        this.callback.fragment.getWalletActivity().dismissMessageDialog();
    }
}
