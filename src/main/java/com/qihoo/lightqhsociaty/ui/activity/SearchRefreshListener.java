/*
 * Pull handlers for the search result list. Pulling down only redraws the current adapter and ends
 * the refresh after 500 ms, with no new request. Pulling up requests more results for the current
 * keyword, with the activity as the callback.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo360.accounts.QihooAccount;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final GameSearchActivity activity;

    SearchRefreshListener(GameSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.activity.adapter.notifyDataSetChanged();
        this.activity.resultList.postDelayed(new SearchRefreshCompleteTask(this), 500L);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The account's fields are read without a null check, so a pull-up needs a logged-in
        // account.
        QihooAccount account = AccountManager.getAccount(this.activity);
        // The next page starts after the items shown, so pages follow on without a gap or a repeat.
        UnionApi.searchGames(this.activity.uid, account.c, account.d, this.activity.keyword, this.activity.adapter.getCount(), this.activity.pageSize, this.activity);
    }
}
