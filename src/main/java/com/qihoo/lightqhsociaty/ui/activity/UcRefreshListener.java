/*
 * Pull handlers for GameUCActivity's list. Pulling down fetches nothing and only schedules
 * UcRefreshCompleteTask after 500 ms. Pulling up requests the user's shares again, with the shown
 * item count and 100 as the paging arguments.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo360.accounts.QihooAccount;

class UcRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final GameUCActivity activity;

    UcRefreshListener(GameUCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.activity.listView.postDelayed(new UcRefreshCompleteTask(this), 500L);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The account's fields are read without a null check, so a pull-up needs a logged-in
        // account.
        QihooAccount account = AccountManager.getAccount(this.activity);
        int count = this.activity.adapter.getCount();
        UnionApi.getUserShares(this.activity.userQid, account.c, account.d, count, 100, this.activity);
    }
}
