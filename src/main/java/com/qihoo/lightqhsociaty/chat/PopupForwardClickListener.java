/*
 * Popup action that sends three values to the adapter's setMemberFlag: the sender and room of the
 * message at the bound position, and the content string fixed when the menu was built. It then
 * closes the popup.
 */
package com.qihoo.lightqhsociaty.chat;

import android.view.View;

import com.qihoo.lightqhsociaty.ui.widget.QPopupWindow;

class PopupForwardClickListener implements View.OnClickListener {
    final ChatMsgViewAdapter chatAdapter;
    /**
     * content is captured at construction and final, so every click passes the same value.
     */
    final String content;
    final int position;
    final QPopupWindow popupWindow;

    PopupForwardClickListener(ChatMsgViewAdapter chatAdapter, int position, String content, QPopupWindow window) {
        this.chatAdapter = chatAdapter;
        this.position = position;
        this.content = content;
        this.popupWindow = window;
    }

    public void onClick(View v) {
        String userId = "" + ((ChatMessage) this.chatAdapter.messages.get(this.position)).getUserId();
        String roomId = ((ChatMessage) this.chatAdapter.messages.get(this.position)).getRoomId();
        this.chatAdapter.setMemberFlag(userId, roomId, this.content);
        this.popupWindow.dismiss();
    }
}
