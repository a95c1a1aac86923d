/*
 * Click handler that reads the row position stored as an Integer view tag and passes it to
 * selectMessage; a tag of any other type throws on the cast.
 */
package com.qihoo.lightqhsociaty.chat;

import android.view.View;

class ItemTagClickListener implements View.OnClickListener {
    final ChatMsgViewAdapter chatAdapter;

    ItemTagClickListener(ChatMsgViewAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

    public void onClick(View v) {
        this.chatAdapter.selectMessage(((Integer) v.getTag()).intValue());
    }
}
