/*
 * A ViewPager whose swiping can be switched off. While the flag is set, touch events are neither
 * intercepted nor handled, so they stay with the child views.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @实现滑动拦截的viewpager
 */
public class ScrollCtrlViewPager extends ViewPager {

	public ScrollCtrlViewPager(Context context) {
		super(context);
	}

	public ScrollCtrlViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 禁止viewpager滑动
	 */
	public void disableScroll() {
		prohibitScroll = true;
	}

	/**
	 * 可以滑动
	 */
	public void enableScroll() {
		prohibitScroll = false;
	}

	/**
	 * The flag starts as true, so paging by touch is off until enableScroll is called.
	 */
	private boolean prohibitScroll = true;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return prohibitScroll ? false : super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return prohibitScroll ? false : super.onTouchEvent(ev);
	}

}
