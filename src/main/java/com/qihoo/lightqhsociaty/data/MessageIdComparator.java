/*
 * Orders friend posts by messageId, highest first, for FriendNewInfoDao's sort.
 */
package com.qihoo.lightqhsociaty.data;

import com.qihoo.lightqhsociaty.entity.FriendNewInfo;

import java.util.Comparator;

final class MessageIdComparator implements Comparator {
    public int compareDescending(FriendNewInfo msg1, FriendNewInfo msg2) {
        // A smaller first id returns 1, so ids 4 and 7 sort as 7, 4.
        return (msg1.getMessageId() < msg2.getMessageId()) ? 1 : -1;
    }

	@Override
	public int compare(Object o1, Object o2) {
		return compareDescending((FriendNewInfo)o1, (FriendNewInfo)o2);
	}
}
