/*
 * Popup menu action bound to one row position: it takes that message's room and sender id, calls
 * the adapter's forbidMember, then closes the popup.
 */
package com.qihoo.lightqhsociaty.chat;

import android.view.View;

import com.qihoo.lightqhsociaty.ui.widget.QPopupWindow;

class PopupCopyClickListener implements View.OnClickListener {
    final ChatMsgViewAdapter chatAdapter;
    final int position;
    final QPopupWindow popupWindow;

    PopupCopyClickListener(ChatMsgViewAdapter chatAdapter, int position, QPopupWindow window) {
        this.chatAdapter = chatAdapter;
        this.position = position;
        this.popupWindow = window;
    }

    public void onClick(View v) {
        String roomId = ((ChatMessage) this.chatAdapter.messages.get(this.position)).getRoomId();
        // The sender id is built as a String because forbidMember is called with string ids.
        String userId = "" + ((ChatMessage) this.chatAdapter.messages.get(this.position)).getUserId();
        this.chatAdapter.forbidMember(userId, roomId);
        this.popupWindow.dismiss();
    }
}
