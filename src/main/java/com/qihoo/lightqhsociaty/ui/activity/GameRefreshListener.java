/*
 * Drives pull-to-refresh on the game list screen. Pulling down only redraws the current adapter
 * data and ends the indicator one second later, with no network request. Pulling up requests the
 * next page of game history for the current account, and the activity receives the result.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo.lightqhsociaty.uc.AccountManager;

import java.util.List;

class GameRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

    GameActivity activity;

    GameRefreshListener(GameActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {

        activity.gameAdapter.notifyDataSetChanged();
        // The task runs on the list's message queue, so onRefreshComplete is called on the main
        // thread one second after the pull.
        activity.gameListView.postDelayed(new GameRefreshDelayTask(this), 1000L);
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {

        QihooAccount qihooAccount = AccountManager.getAccount(activity);
        String userIdStr = qihooAccount.c;
        String accessToken = qihooAccount.d;
        // The next offset is the number of history items already shown, so pages follow on
        // without a gap; the installed games prepended from DataManager's extras are not counted.
        int pageIndex = activity.gameAdapter.getCount();
        List extras = DataManager.getInstance().getExtras();
        // For example, 8 adapter items of which 3 appear in the extras give an offset of 5; a null
        // extras list leaves the full count.
        for (int i = 0; extras != null && i < activity.gameAdapter.getCount(); i++) {
            if (extras.contains(activity.gameAdapter.getItem(i))) {
                pageIndex--;
            }
        }
        // Each pull-up asks for 15 history items.
        int pageNum = 15;
        UnionApi.getGameHistory(activity, userIdStr, accessToken, pageIndex, pageNum, activity);
    }
}
