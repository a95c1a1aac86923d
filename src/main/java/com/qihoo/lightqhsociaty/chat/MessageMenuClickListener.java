/*
 * Opens the member popup menu for a tapped message when the viewer may act on its sender, passing
 * the sender's cached status and role values.
 */
package com.qihoo.lightqhsociaty.chat;

import android.view.View;

import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.PrefsHelper;

class MessageMenuClickListener implements View.OnClickListener {
    final ChatMsgViewAdapter chatAdapter;

    MessageMenuClickListener(ChatMsgViewAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

    public void onClick(View v) {
        int position = ((Integer) v.getTag()).intValue();
        ChatMessage message = (ChatMessage) this.chatAdapter.messages.get(position);
        // No menu opens for the viewer's own messages or for UnionInfo's user. Otherwise a creator
        // always gets one. A non-creator gets one only as a manager, in a roomType other than 1,
        // for a sender whose id string is not in members. Example: a manager in roomType 2 tapping
        // user 42, which is absent from members, sees the menu.
        if (message.getUserId() == Long.parseLong(AccountManager.getInstance(this.chatAdapter.context).userId) || UnionInfo.getInstance().getUserId() == ((ChatMessage) this.chatAdapter.messages.get(position)).getUserId() || ((!this.chatAdapter.isManager || this.chatAdapter.roomType == 1 || this.chatAdapter.members.contains("" + ((ChatMessage) this.chatAdapter.messages.get(position)).getUserId())) && !this.chatAdapter.isCreator)) {
            return;
        }
        String roomId = message.getRoomId();
        // cached per-member status ("Y") and role ("A") flags
        String status = PrefsHelper.getConfigValue(this.chatAdapter.context, "Y" + roomId + "_" + message.getUserId());
        String role = PrefsHelper.getConfigValue(this.chatAdapter.context, "A" + roomId + "_" + message.getUserId());
        this.chatAdapter.showPopupMenu(this.chatAdapter.context, v, position, status, role);
    }
}
