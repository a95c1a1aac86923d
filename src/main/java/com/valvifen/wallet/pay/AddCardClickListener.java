/*
 * Click handler for the card list's add-card button. It opens QPWalletCheckCardNoActivity from the
 * pay activity and passes whether the shared auth model reports real-name verification.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.garvotor.framework.ui.BaseClickListener;

class AddCardClickListener extends BaseClickListener {
    final PayDialog dialog;

    AddCardClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        // A missing auth model counts as not verified.
        boolean realnameVerified = QPWalletBaseActivity.authModel != null && QPWalletBaseActivity.authModel.realnameVerified;
        // When forceCardNoCheck is true, the fourth argument is showCardNoPage; otherwise it is
        // forceCardNoCheck itself, which is false on that branch.
        if (dialog.payActivity.forceCardNoCheck) {
            dialog.payActivity.startActivity(QPWalletCheckCardNoActivity
                    .createIntent(dialog.payActivity, true, realnameVerified, dialog.payActivity.showCardNoPage));
        }else {
            dialog.payActivity.startActivity(QPWalletCheckCardNoActivity
                    .createIntent(dialog.payActivity, true, realnameVerified, dialog.payActivity.forceCardNoCheck));
        }


    }
}
