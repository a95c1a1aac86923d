/*
 * Slides the tab indicator to the selected page and highlights that tab. Scroll and scroll-state
 * events are ignored.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class TabPageChangeListener2 implements ViewPager.OnPageChangeListener {
    final GameActivity activity;

    TabPageChangeListener2(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reselecting the current page does nothing. The indicator moves from tabWidth × old index
        // to tabWidth × new index over 300 ms. For example, 200 px tabs going from page 0 to page
        // 2 move it from x 0 to x 400. Fill-after keeps it at the end position.
        if (this.activity.selectedTab != position) {
            int fromX = this.activity.tabWidth * this.activity.selectedTab;
            this.activity.selectedTab = position;
            int toX = this.activity.tabWidth * position;
            Animation animation = new TranslateAnimation(fromX, toX, 0.0F, 0.0F);
            this.activity.highlightTab(position);
            animation.setFillAfter(true);
            animation.setDuration(300L);
            this.activity.indicatorView.startAnimation(animation);
        }

    }
}
