/*
 * Decides where password retrieval goes after the account-info query from startRetrieve. If the
 * card query succeeds and finds bound cards, it opens QPWalletRetrievePhonePwdActivity with the
 * card list. A real-name-verified account, or one whose mobile lookup failed, gets the charge
 * dialog. Otherwise the user verifies by SMS on the captcha screen. Every outcome first hides the
 * progress dialog that startRetrieve opened.
 */
package com.valvifen.wallet.account.pwd;

import android.content.Intent;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.request.AccountInfoCallback;
import com.valvifen.wallet.request.model.QPWalletAccountInfoModel;

final class RetrieveAccountInfoCallback implements AccountInfoCallback {
    private final boolean finishOnFail;
    private final QPWalletBaseActivity activity;

    RetrieveAccountInfoCallback(final QPWalletBaseActivity activity, final boolean finishOnFail) {
        this.activity = activity;
        this.finishOnFail = finishOnFail;
    }

    @Override
    public void onSuccess(final QPWalletAccountInfoModel result) {
        activity.dismissProgressDialog();
        if (result.bindCardListModel.isSuccess() && result.bindCardListModel.getCardCount() > 0) {
            final Intent intent = new Intent(activity, QPWalletRetrievePhonePwdActivity.class);
            intent.putExtra("bindcard", result.bindCardListModel);
            activity.startActivity(intent);
        } else if (result.authModel.realnameVerified || !result.qucModel.isSuccess()) {
            QPWalletRetrievePhonePwdActivity.showRetrieveDialog(activity, finishOnFail);
        } else {
            activity.startActivity(QPWalletRetrievePhonePwdCaptchaActivity.newIntent(activity, result.qucModel.mobile));
        }
    }

    @Override
    public void onFailure(final String error) {
        activity.dismissProgressDialog();
        if (!finishOnFail) {
            activity.finish();
        }
        activity.showToastText(activity, error);
    }
}
