package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.ui.widget.ResizeLinearLayout.OnResizeListener;

/**
 * Turns size changes of the resizing layout into messages for WJXActivity2's handler, which then
 * shows or hides the send bar.
 */
class KeyboardResizeListener2 implements OnResizeListener {
	KeyboardResizeListener2(WJXActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// grown: keyboard hidden (1), otherwise shown (2)
		int msgWhat = 2;
		// Equal heights count as not grown, so they send 2.
		if (h > oldh) {
			msgWhat = 1;
		}
		
		activity.handler.obtainMessage(msgWhat).sendToTarget();
	}

	final WJXActivity2 activity;
}
