/*
 * Single-line text view that scrolls its text as a marquee without end. Because it always reports
 * itself focused, TextView keeps the marquee running without real focus.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行跑马灯文字(公告)：不需要获得焦点也一直滚动
 */
public class CustomMarqueeTextView extends TextView {

	public CustomMarqueeTextView(Context context) {
		super(context);
		init();
	}

	public CustomMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee with no limit.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		// TextView only animates a marquee while the view is focused or selected, so always
		// answering true keeps it moving.
		return true;
	}
}
