/*
 * Click handler on the password-management screen that opens QPWalletModifyPhonePwdActivity with a
 * plain intent and no extras. Results come back later as broadcasts, not as an activity result.
 */
package com.valvifen.wallet.account.pwd;

import android.content.Intent;
import android.view.View;

import com.garvotor.framework.ui.ViewClickListener;

final class ModifyPwdClickListener extends ViewClickListener {
    final QPWalletPwdManageActivity activity;

    ModifyPwdClickListener(final QPWalletPwdManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(final View v) {
        final Intent intent = new Intent(activity, QPWalletModifyPhonePwdActivity.class);
        activity.startActivity(intent);
    }
}
