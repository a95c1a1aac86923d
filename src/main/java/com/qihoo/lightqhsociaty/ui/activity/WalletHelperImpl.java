package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Activity;
import android.content.Context;

import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UCActivity;
import com.valvifen.wallet.QPAccountInfo;
import com.valvifen.wallet.QPWalletHelper;

class WalletHelperImpl implements QPWalletHelper {
    WalletHelperImpl(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public QPAccountInfo getAccountInfo(Context context) {
        // Reads the account three times; it must be logged in, since each read dereferences the
        // returned account.
        return new QPAccountInfo(AccountManager.getAccount(activity).b,
                AccountManager.getAccount(activity).d,
                AccountManager.getAccount(activity).c);
    }

    @Override
    public void startLoginActivityForResult(Activity context, int requestCode) {
        // Login result comes back to the caller's onActivityResult with the given request code.
        context.startActivityForResult(UCActivity.newLoginIntent(context), requestCode);
    }
    
    final StartActivity activity;
}
