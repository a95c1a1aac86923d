/*
 * Loads the next page of union players when the chat screen's list is pulled. The owning activity
 * supplies the paging state and the account fields, and it receives the result.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.util.AppUtils;

class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final GHChatActivity owner;
    ChatRefreshListener(GHChatActivity a) {
        owner = a;
    }
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Advances the shared offset before the request. With pageSize 20, offset 0 becomes 20, so
        // each pull asks for the following page. This listener never resets the offset.
        owner.pageOffset = owner.pageOffset + owner.pageSize;
        // 获取游戏列表
        String channelSuffix = AppUtils.getChannelSuffix(owner);
        UnionApi.getUnionPlayers(channelSuffix, owner.account.c, owner.account.d, owner.pageOffset, owner.pageSize, owner);
    }
}
