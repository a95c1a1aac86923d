/*
 * Finds the list position of the item whose message id matches the given string. On a match it
 * posts a ScrollToPositionTask to the activity's handler to jump there.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.entity.FriendNewInfo;

import java.util.List;

class ScrollToMessageThread extends Thread {
    final WJXActivity2 activity;
    final String messageId;

    ScrollToMessageThread(WJXActivity2 wjxActivity2, String str) {
        this.activity = wjxActivity2;
        this.messageId = str;
    }

    @Override
    public void run() {
        int i = -1;
        List<FriendNewInfo> items = activity.adapter.getItems();
        for (int i2 = 0; i2 < items.size(); i2++) {
            // Ids are compared as strings and the first match wins. For example, items with ids 7,
            // 12 and 30 and a messageId of "12" give position 1. With no match, i stays -1 and
            // nothing is posted.
            if ((items.get(i2).getMessageId() + "").equals(messageId)) {
                i = i2;
                break;
            }
        }
        if (i != -1) {
            activity.handler.post(new ScrollToPositionTask(this, i));
        }
    }
}
