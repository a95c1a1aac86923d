/*
 * Handles a pull-to-refresh on the add-member screen. It moves the activity's shared page offset
 * forward and requests the next page of union players, and the activity itself receives the
 * response.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.util.AppUtils;

class AddMemberRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {

    AddMemberActivity activity;

    AddMemberRefreshListener(AddMemberActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {

        // The offset grows by one page before the request. With a page size of 20, an offset of 0
        // becomes 20, so the second page is fetched.
        activity.pageIndex += activity.pageSize;
        activity.showProgress((String) null, "加载中...");
        UnionApi.getUnionPlayers(
                AppUtils.getChannelSuffix(activity),
                activity.account.c,
                activity.account.d,
                activity.pageIndex, activity.pageSize, activity);
    }
}
