/*
 * Four footer states with no behaviour: REFRESHING, FAIL, DONE and NOMORE.
 */
package com.garvotor.framework.ui.view;

public enum FooterState {
    REFRESHING,
    FAIL,
    DONE,
    NOMORE;
}
