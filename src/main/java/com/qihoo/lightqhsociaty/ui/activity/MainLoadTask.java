/*
 * Runnable that only calls MainActivity.startLogoAnimation, so the animation can be posted to run
 * later.
 */
package com.qihoo.lightqhsociaty.ui.activity;

class MainLoadTask implements Runnable {
    final MainActivity activity;

    MainLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.startLogoAnimation();
    }
}
