/*
 * Click handler that finishes WJXActivity2 whenever the view it is set on is clicked.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

class WJXCloseListener implements View.OnClickListener {
	WJXCloseListener(WJXActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

	final WJXActivity2 activity;
}
