/*
 * Pull-to-refresh listener for the history list. Pulling down redraws the existing history data
 * and, one second later, ends the indicator through RefreshCompleteRunnable; pulling up does
 * nothing.
 */
package com.qihoo.lightqhsociaty.ui.activity;

class GameRefreshListener2 implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

    final GameActivity activity;

    GameRefreshListener2(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
        activity.historyAdapter.notifyDataSetChanged();
        activity.historyListView.postDelayed(new RefreshCompleteRunnable(this), 1000L);
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {

    }
}
