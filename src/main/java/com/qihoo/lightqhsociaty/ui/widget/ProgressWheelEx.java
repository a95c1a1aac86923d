/*
 * ProgressWheel whose centre text can be moved vertically by an amount given in dp.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 可上下移动中间文字的下载圆环(用于主界面的客户端按钮)
 */
public class ProgressWheelEx extends ProgressWheel {

	public ProgressWheelEx(Context context) {
		super(context);
	}

	public ProgressWheelEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param dp 文字的竖直偏移(dp)，负数向上
	 */
	public void setDvertical(int dp) {
		// Converts dp to pixels and truncates the result; for example, -4dp at density 2 gives -8,
		// which moves the text 8px up.
		textOffsetY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
		postInvalidate();
	}
}
