/*
 * Shows or hides WJXActivity2's send bar from the messages KeyboardResizeListener2 posts. Message
 * 1 hides it, message 2 shows it only while the input method is active for commentInput, and other
 * codes are ignored.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WJXMessageHandler extends Handler {
	WJXMessageHandler(WJXActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what)  {
		case 1:
			activity.sendRoot.setVisibility(View.GONE);
			break;
		case 2:
			if (((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive(activity.commentInput)) {
				activity.sendRoot.setVisibility(View.VISIBLE);
			}
			break;
		default:
		}
	}
	
	final WJXActivity2 activity;
}
