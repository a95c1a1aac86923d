package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.util.AppUtils;

/**
 * Each pull asks for the next page of game history, pageSize items further on.
 */
class LeaderRefreshListener implements com.handmark.pulltorefresh.library.o {

    GHSetRoomLeaderActivity activity;

    LeaderRefreshListener(GHSetRoomLeaderActivity activity) {

        this.activity = activity;
    }

    @Override
    public void a(com.handmark.pulltorefresh.library.g refreshView) {

        activity.pageIndex += activity.pageSize;
        activity.showProgress((String) null, "加载中...");
        UnionApi.getGameHistory(
                AppUtils.getChannelSuffix(activity),
                activity.account.c,
                activity.account.d,
                activity.pageIndex, activity.pageSize, activity);
    }
}
