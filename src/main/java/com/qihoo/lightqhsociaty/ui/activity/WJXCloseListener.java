package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

class WJXCloseListener implements View.OnClickListener {
	WJXCloseListener(WJXActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the screen on any click.
		activity.finish();
	}

	final WJXActivity activity;
}
