/*
 * Makes the fans image square by setting both its width and height to its current measured height.
 * The result is only useful after layout, because a height of 0 sizes the image to 0 by 0.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.support.percent.PercentFrameLayout;

class MainImageSizeTask implements Runnable {
    final MainActivity activity;

    MainImageSizeTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int height = this.activity.fansImage.getHeight();
        PercentFrameLayout.LayoutParams layoutParams = (PercentFrameLayout.LayoutParams)this.activity.fansImage.getLayoutParams();
        layoutParams.width = height;
        layoutParams.height = height;
        this.activity.fansImage.setLayoutParams(layoutParams);
        this.activity.fansImage.postInvalidate();
    }
}
