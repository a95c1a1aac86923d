/*
 * Treats null, empty or whitespace-only strings as blank.
 */
package com.qihoo360.accounts.util;

public class StringUtils {

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

}
