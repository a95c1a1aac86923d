/*
 * Popup action for one row. It calls forbidMember for the message's sender unless the room type is
 * 1, always calls requestUserHead with the sender id, and then dismisses the popup.
 */
package com.qihoo.lightqhsociaty.chat;

import android.view.View;

import com.qihoo.lightqhsociaty.ui.widget.QPopupWindow;

class PopupDeleteClickListener implements View.OnClickListener {
    final ChatMsgViewAdapter chatAdapter;
    final int position;
    final QPopupWindow popupWindow;

    PopupDeleteClickListener(ChatMsgViewAdapter chatAdapter, int position, QPopupWindow window) {
        this.chatAdapter = chatAdapter;
        this.position = position;
        this.popupWindow = window;
    }

    public void onClick(View v) {
        String roomId = ((ChatMessage) this.chatAdapter.messages.get(this.position)).getRoomId();
        String userId = "" + ((ChatMessage) this.chatAdapter.messages.get(this.position)).getUserId();
        // In roomType 1 only requestUserHead runs.
        if (this.chatAdapter.roomType != 1) {
            this.chatAdapter.forbidMember(userId, roomId);
        }
        this.chatAdapter.requestUserHead(userId);
        this.popupWindow.dismiss();
    }
}
