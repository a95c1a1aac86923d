/*
 * Passes loaded ids to UnionApi.checkShareExists along with the signed-in account's c and d
 * fields, and gives the owning WJXActivity2 as the last argument.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo360.accounts.QihooAccount;

class AccountIdsListener implements com.qihoo.lightqhsociaty.data.IdsCallback {
    final WJXActivity2 activity;

    AccountIdsListener(WJXActivity2 wjxActivity2) {
        this.activity = wjxActivity2;
    }

    @Override
    public void onIdsLoaded(int[] ids) {
        QihooAccount account = AccountManager.getAccount(activity);
        // With no signed-in account the ids are dropped and no request is made.
        if (account != null) {
            UnionApi.checkShareExists(account.c, account.d, ids, activity);
        }
    }
}
