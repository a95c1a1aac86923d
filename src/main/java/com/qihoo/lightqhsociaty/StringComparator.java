/*
 * Raw Comparator that orders objects as Strings by String.compareTo; non-String arguments throw
 * ClassCastException, and nulls throw NullPointerException.
 */
package com.qihoo.lightqhsociaty;

import java.util.Comparator;

final class StringComparator implements Comparator {

    public int compareStrings(String a, String b) {
        return a.compareTo(b);
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        String s1 = (String)obj1;
        String s2 = (String)obj2;
        return compareStrings(s1, s2);
    }
}
