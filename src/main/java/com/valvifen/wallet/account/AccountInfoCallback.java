/*
 * Receives the account-info result for the withdraw screen. A failure puts the state view into its
 * error state, with a retry that reloads account info. A success restores the normal view and
 * stores the model on the activity. It then fills the fl_withdraw container with a phone-password
 * check fragment when the account has a mobile password, or otherwise with the activity's own
 * withdraw fragment.
 */
package com.valvifen.wallet.account;

import android.support.v4.app.FragmentTransaction;

import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.WalletFragment;
import com.valvifen.wallet.account.pwd.VerifyPhonePwdFragment;
import com.valvifen.wallet.request.model.QPWalletAccountInfoModel;

class AccountInfoCallback implements com.valvifen.wallet.request.AccountInfoCallback
{

    @Override
    public void onFailure(String s)
    {
        activity.stateView.showError(new RetryClickListener(this));
    }

    @Override
    public void onSuccess(QPWalletAccountInfoModel qpwalletaccountinfomodel)
    {
        activity.stateView.showNormal();
        activity.accountInfo = qpwalletaccountinfomodel;
        WalletFragment obj;
        if(qpwalletaccountinfomodel.payPwdModel.hasMobilePassword)
        {
            obj = VerifyPhonePwdFragment.newInstance("deposit_person");
        } else
        {
            obj = activity.createWithdrawFragment();
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(QPWalletR$id.fl_withdraw, obj);
        transaction.commit();
    }

    final QPWalletWithdrawActivity activity;

    AccountInfoCallback(QPWalletWithdrawActivity qpwalletwithdrawactivity)
    {
        activity = qpwalletwithdrawactivity;
    }
}
