/*
 * Copies the tab indicator's measured width into the activity's itemWidth on the first global
 * focus change. It then unregisters itself from the indicator's ViewTreeObserver, so later focus
 * changes do not read the width again.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import com.qihoo.lightqhsociaty.util.Logger;

class TabFocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {

	final GHChatActivity activity;

	TabFocusChangeListener(GHChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalFocusChanged(View oldFocus, View newFocus) {
		activity.itemWidth = activity.indicator.getWidth();
		Logger.logDebug("test", "tabWidth:" + activity.tabWidth
				+ ",indiciatorWidth:" + activity.itemWidth);
		activity.indicator.getViewTreeObserver()
				.removeOnGlobalFocusChangeListener(this);

	}
}
