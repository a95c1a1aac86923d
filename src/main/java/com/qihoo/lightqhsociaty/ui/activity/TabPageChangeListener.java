/*
 * Slides the tab indicator under the selected ViewPager page and highlights that tab; scroll
 * callbacks are ignored.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final GHChatActivity activity;

	TabPageChangeListener(GHChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Reselecting the current page does nothing. pageIndex must be read for the start offset
		// before it is overwritten.
		if (activity.pageIndex != position) {
			int startIndex = activity.pageIndex * activity.tabWidth;
			activity.pageIndex = position;
			int targetIndex = activity.tabWidth * position;
			// Offsets are page index times tabWidth: with tabWidth 200, moving from page 0 to page
			// 2 slides from x 0 to 400.
			Animation translateAnimation = new TranslateAnimation(startIndex,
					targetIndex, 0, 0);
			activity.highlightTab(position);
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(300);
			activity.indicator.startAnimation(translateAnimation);
		}
	}
}
