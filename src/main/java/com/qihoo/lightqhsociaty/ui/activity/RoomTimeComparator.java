/*
 * Orders conversation rows newest first by time.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.chat.ChatMessage2;

import java.util.Comparator;

public class RoomTimeComparator implements Comparator {
    final GHChatActivity activity;

    public RoomTimeComparator(GHChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object object1, Object object2) {  // 实现接口中的方法
        // Both objects must be ChatMessage2 or the cast throws. Example: times 5 and 9 give 1, so
        // the row with time 9 goes first; equal times give 0.
        ChatMessage2 p1 = (ChatMessage2) object1; // 强制转换
        ChatMessage2 p2 = (ChatMessage2) object2;
        // newest first
        return p2.getTime() > p1.getTime() ? 1 : (p2.getTime() < p1.getTime() ? -1 : 0);
    }
}
