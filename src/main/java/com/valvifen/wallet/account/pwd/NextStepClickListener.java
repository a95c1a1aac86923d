/*
 * Drives PhonePwdFragment's two-entry password setup, using the fragment's password field as its
 * state: null means the first entry is still pending, and a non-null value is the first entry
 * awaiting confirmation.
 */
package com.valvifen.wallet.account.pwd;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.QPWalletR;
import com.garvotor.framework.ui.ViewClickListener;

final class NextStepClickListener extends ViewClickListener {
    final PhonePwdFragment fragment;

    NextStepClickListener(final PhonePwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(final View view) {
        final String pwd = fragment.passwordInput.getPassword();
        // Empty input only shows a toast; the current step and any stored first entry stay as they
        // are.
        if (TextUtils.isEmpty(pwd)) {
            fragment.showToastResource(fragment.getActivity(), QPWalletR.string.qp_wallet_password_invalid);
        } else if (fragment.password == null) {
            if (!fragment.isValidPassword(pwd)) {
                fragment.updateStep(1);
                fragment.showToastResource(fragment.getActivity(), QPWalletR.string.qp_wallet_password_toosimple);
            } else {
                fragment.password = pwd;
                fragment.updateStep(2);
            }
        } else if (!TextUtils.equals(fragment.password, pwd)) {
            fragment.showToastResource(fragment.getActivity(), QPWalletR.string.qp_wallet_password_set_nosame);
            fragment.updateStep(1);
        } else {
            ((PwdInputCallback) fragment.getActivity()).onPasswordEntered(pwd);
        }
    }
}
