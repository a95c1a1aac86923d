/*
 * On a successful response, closes the progress dialog, opens the card-number check screen and
 * finishes the auth screen; errors go through BasePayCallback.
 */
package com.valvifen.wallet.pay;

import org.json.JSONObject;

class AuthCallback extends BasePayCallback {
    final QPWalletAuthActivity authActivity;

    AuthCallback(QPWalletAuthActivity authActivity, QPWalletBasePayActivity activity) {
        super(activity);
        this.authActivity = authActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        authActivity.dismissProgressDialog();
        authActivity.startActivity(QPWalletCheckCardNoActivity.createIntent(authActivity,
            false, true, false));
        // Finishing here removes the auth screen from the back stack.
        authActivity.finish();
    }
}
