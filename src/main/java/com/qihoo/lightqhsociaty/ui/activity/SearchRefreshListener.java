package com.qihoo.lightqhsociaty.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo360.accounts.QihooAccount;

/**
 * Pull-to-refresh handler for search results: pulling down only redraws, pulling up requests the
 * next page.
 */
class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final GameSearchActivity activity;

    SearchRefreshListener(GameSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.activity.adapter.notifyDataSetChanged();
        // The 500 ms delay lets the refresh indicator show before SearchRefreshCompleteTask ends
        // it.
        this.activity.resultList.postDelayed(new SearchRefreshCompleteTask(this), 500L);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        QihooAccount account = AccountManager.getAccount(this.activity);
        // Integer division counts only full pages; with 25 items and pageSize 10 this gives 2, so
        // the offset sent is 30.
        int pages = this.activity.adapter.getCount() / this.activity.pageSize;
        UnionApi.searchGames(this.activity.uid, account.c, account.d, this.activity.keyword, (pages + 1) * this.activity.pageSize, this.activity.pageSize, this.activity);
    }
}
