/*
 * Cancel action of the dialog that VerifyResultCallback shows for errno 1234. It closes that
 * dialog first, then finishes the fragment's host activity, which ends the verification screen.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

class CancelClickListener2 extends com.garvotor.framework.ui.BaseClickListener {
    final VerifyResultCallback callback;

    CancelClickListener2(VerifyResultCallback verifyResultCallback) {
        super();
        this.callback = verifyResultCallback;
    }

    @Override
    public void handleClick(View view) {
        this.callback.fragment.getWalletActivity().dismissMessageDialog();
        this.callback.fragment.getActivity().finish();
    }
}
