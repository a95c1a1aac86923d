/*
 * Five refresh states with no behaviour, from RELEASE_TO_REFRESH to NOMORE.
 */
package com.garvotor.framework.ui.view;

public enum RefreshState {
    RELEASE_TO_REFRESH,
    PULL_TO_REFRESH,
    REFRESHING,
    DONE,
    NOMORE;
}
