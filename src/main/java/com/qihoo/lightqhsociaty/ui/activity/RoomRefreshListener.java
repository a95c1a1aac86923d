/*
 * Pull-to-refresh handler that asks the activity to load chats before the first shown message,
 * passing that message's id as the start position. With no messages it just ends the refresh 500
 * ms later through RoomRefreshDoneRunnable.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.chat.ChatMessage;

class RoomRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
    final RoomActivity activity;

    RoomRefreshListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
        if (activity.messages != null && activity.messages.size() > 0) {
            // Index 0 holds the oldest shown message, because history is prepended there.
            ChatMessage message = activity.messages.get(0);
            if (message != null) {
                String code = message.getId();
                activity.loadMessageById(code);
            }
        } else {
            activity.messageList.postDelayed(new RoomRefreshDoneRunnable(this), 500);
        }
    }
}
