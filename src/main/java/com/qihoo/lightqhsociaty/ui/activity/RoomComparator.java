/*
 * For example, rooms with orders 3 and 7 compare as 3 - 7 = -4, so the order-3 room comes first.
 * Both arguments must be RoomInfo, or the cast throws ClassCastException.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import java.util.Comparator;

import com.qihoo.lightqhsociaty.chat.RoomInfo;

/**
 * 房间比较器，按排序值升序
 */
public class RoomComparator implements Comparator {

    private final GHJutuanActivity activity;

    public RoomComparator(GHJutuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        RoomInfo r1 = (RoomInfo) lhs;
        RoomInfo r2 = (RoomInfo) rhs;
        return r1.getOrder() - r2.getOrder();
    }
}
