/*
 * When run, reads the stored preference for the floating window's suspension text and switches the
 * floating icon's animation. A blank value starts the scale animation, and any other value cancels
 * it. The service and its application context come from the FloatWindowTimerTask passed in.
 */
package com.qihoo.lightqhsociaty.ui.service;

import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.FloatWindowManager;

/**
 * Posted from the timer thread so the icon's animation is changed on the main thread: blank
 * preference for the current text starts scaling, anything else cancels it.
 */
class FloatWindowAnimationTask implements Runnable {
    final FloatWindowTimerTask task;

    FloatWindowAnimationTask(FloatWindowTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        String name = AppUtils.getWmPref(task.service.getApplicationContext(),
                FloatWindowService.suspensionText);

        if (task.service.isBlank(name)) {
            FloatWindowManager.startScaleAnimation(task.service.getApplicationContext());
        } else {
            FloatWindowManager.cancelAnimation(task.service.getApplicationContext());
        }
    }
}
