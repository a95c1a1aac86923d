/*
 * Starts the host's login on the top wallet activity with request code 1, which
 * QPWalletBaseActivity.onActivityResult handles, and then closes the message dialog.
 */
package com.valvifen.wallet;

import android.view.View;

import com.garvotor.framework.ui.OnViewClickListener;

/**
 * Opens the login page and dismisses the message dialog.
 */
class LoginClickListener extends OnViewClickListener {

    final QPWalletBaseActivity activity;

    LoginClickListener(QPWalletBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v)
    {
        activity.getWalletHelper().startLoginActivityForResult(QPWalletBaseActivity.getTopActivity(), 1);
        activity.dismissMessageDialog();
    }
}
