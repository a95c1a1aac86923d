/*
 * Loads the first page of the room's chats from the local database at activity.offset and
 * pageSize. It stores the id of the newest message that has one in DataManager, then posts message
 * 0 so RoomHandler builds the list.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import java.util.ArrayList;

import com.qihoo.lightqhsociaty.chat.ChatMessage;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.util.ChatDbManager;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;

class RoomLoadRunnable implements Runnable {
    final RoomActivity activity;

    RoomLoadRunnable(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messages = ChatDbManager.queryChats(DatabaseUtil.getInstance(activity), activity.roomId, activity.offset, activity.pageSize);

        if (activity.messages != null) {
            activity.markTimeVisibility(activity.messages);
            // Walks backward from the last element and stops at the first non-null, non-empty id.
            // For example, ids [a, b, null] store b.
            for(int n=activity.messages.size()-1;n>-1;n--) {
                if(activity.messages.get(n).getId()!=null&&!"".equals(activity.messages.get(n).getId())) {
                    DataManager.getInstance().setCode(activity.messages.get(n).getId());
                    break;
                }
            }
        } else {
            // A null query result becomes an empty list so later code can add history to it.
            activity.messages = new ArrayList<ChatMessage>();
        }

        activity.handler.sendEmptyMessage(0);
    }
}
