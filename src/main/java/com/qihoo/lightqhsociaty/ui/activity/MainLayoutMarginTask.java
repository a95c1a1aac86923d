/*
 * Places the dot view just right of the sign text by setting its left margin to the text view's
 * width. If that width is still 0 or the dot has no layout params, nothing moves and only a debug
 * line is logged.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.widget.FrameLayout;

import com.qihoo.lightqhsociaty.util.Logger;

class MainLayoutMarginTask implements Runnable {
    final MainActivity activity;

    MainLayoutMarginTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int width = this.activity.signTextView.getWidth();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.activity.dotView.getLayoutParams();
        if (layoutParams != null && width > 0) {
            layoutParams.leftMargin = width;
            this.activity.dotView.setLayoutParams(layoutParams);
        } else {
            Logger.logDebug("test", "布局错了");
        }

    }
}
