/*
 * Handles the reply to the modify-password request sent by QPWalletModifyPhonePwdActivity. Both
 * outcomes hide the progress dialog, broadcast a message through sendPwdMessage for the
 * password-management screen to toast, and finish the activity. Only the message differs: the
 * server's text on error, the success string otherwise.
 */
package com.valvifen.wallet.account.pwd;

import com.valvifen.wallet.QPWalletBaseResponseHandler;
import com.valvifen.wallet.QPWalletR;

import org.json.JSONObject;

final class ModifyPwdCallback extends QPWalletBaseResponseHandler {
    final QPWalletModifyPhonePwdActivity activity;

    ModifyPwdCallback(final QPWalletModifyPhonePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final int code, final String msg) {
        activity.dismissProgressDialog();
        activity.sendPwdMessage(msg);
        activity.finish();
    }

    @Override
    public void onSuccess(final JSONObject r) {
        activity.dismissProgressDialog();
        activity.sendPwdMessage(activity.getString(QPWalletR.string.qp_wallet_password_modify_success));
        activity.finish();
    }
}
