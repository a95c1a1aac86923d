/*
 * Connects the wallet library to this app's account. It builds wallet account info from the
 * AccountManager account and starts the app's login screen when the wallet asks for one.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Activity;
import android.content.Context;

import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UCActivity;
import com.qihoo360.accounts.QihooAccount;
import com.valvifen.wallet.QPAccountInfo;
import com.valvifen.wallet.QPWalletHelper;

class WalletHelperImpl implements QPWalletHelper {
    WalletHelperImpl(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public QPAccountInfo getAccountInfo(Context context) {
        // Null when logged out: the wallet then asks for a login.
        QihooAccount account = AccountManager.getAccount(activity);
        // The account is looked up through StartActivity, and its b, d and c fields fill
        // QPAccountInfo in that order.
        return account == null ? null : new QPAccountInfo(account.b, account.d, account.c);
    }

    @Override
    public void startLoginActivityForResult(Activity context, int requestCode) {
        context.startActivityForResult(UCActivity.newLoginIntent(context), requestCode);
    }
    
    final StartActivity activity;
}
