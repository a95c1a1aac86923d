/*
 * Runnable that looks up the current account and, only if one exists, calls UnionApi.checkUnion
 * with the account's c and d fields and MainActivity.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo360.accounts.QihooAccount;

class MainAccountSyncTask implements Runnable {
    final MainActivity activity;

    MainAccountSyncTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QihooAccount account = AccountManager.getAccount(activity);
        if (account != null) {
            UnionApi.checkUnion(account.c, account.d, this.activity);
        }

    }
}
