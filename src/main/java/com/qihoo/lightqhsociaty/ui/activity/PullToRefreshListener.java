/*
 * Handles the share list's pull gestures on WJXActivity2. Pulling down reloads the shares and then
 * the unread count. Pulling up asks UnionApi.getMoreShares for up to 100 more items in the "down"
 * direction. That request passes the signed-in account's c and d fields and the channel suffix,
 * and the activity receives the result.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo360.accounts.QihooAccount;

class PullToRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {
    final WJXActivity2 activity;

    PullToRefreshListener(WJXActivity2 wjxActivity2) {
        this.activity = wjxActivity2;
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase event) {
        // 刷新动态
        activity.refreshShares();
        // 刷新消息
        activity.requestUnread();
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase pullEvent) {
        int count = activity.adapter.getCount();
        String channel = AppUtils.getChannelSuffix((Context) activity);
        QihooAccount account = AccountManager.getAccount(activity.getContext());

        // An empty list starts from id 0; otherwise the last shown item's message id is the
        // cursor. For example, with 25 items, getInfo(24) supplies the id.
        if (count == 0) {
            UnionApi.getMoreShares(0, 100, "down",
                    account.c, account.d, channel, activity);

        } else {
            UnionApi.getMoreShares(
                    activity.adapter.getInfo(count - 1).getMessageId(),
                    100, "down", account.c,
                    account.d, channel, activity);
        }
    }
}
