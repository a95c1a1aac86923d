/*
 * Four wait states with no behaviour; NORMAL is the last.
 */
package com.garvotor.framework.ui.view;

public enum RefreshWaitState {
	WAITING_PULL_DOWN_REFRESH_RESULT,
	WAITING_PULL_UP_REFRESH_RESULT,
	WAITING_SCROLLREFRESH_RESULT,
	NORMAL
}
