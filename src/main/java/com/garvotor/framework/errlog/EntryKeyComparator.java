/*
 * Orders map entries by their String keys in natural String order, so HttpSender.sign always joins
 * parameters in the same key order; non-String keys fail the cast.
 */
package com.garvotor.framework.errlog;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator implements Comparator {
	final HttpSender owner;

	public int compareEntries(Map.Entry entry1, Map.Entry entry2) {
		return ((String) entry1.getKey()).toString().compareTo(
				(String) entry2.getKey());
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareEntries((Map.Entry) obj, (Map.Entry) obj1);
	}

	EntryKeyComparator(HttpSender httpsender) {
		super();
		owner = httpsender;
	}
}
