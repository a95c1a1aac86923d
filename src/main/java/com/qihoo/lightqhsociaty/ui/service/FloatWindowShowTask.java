/*
 * Shows the floating window on the main thread using the service's current text and login flag. It
 * then starts a scale animation when the stored preference looked up by that text is blank.
 */
package com.qihoo.lightqhsociaty.ui.service;

import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.FloatWindowManager;

class FloatWindowShowTask implements Runnable {
    final FloatWindowTimerTask task;

    FloatWindowShowTask(FloatWindowTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The static fields are read when the task runs, so the window gets the latest values
        // rather than those set when it was posted.
        FloatWindowManager.showFloatWindow(task.service.getApplicationContext(), FloatWindowService.suspensionText, FloatWindowService.loginFlag);

        String name = AppUtils.getWmPref(task.service.getApplicationContext(),
                FloatWindowService.suspensionText);

        if (task.service.isBlank(name)) {
            FloatWindowManager.startScaleAnimation(task.service.getApplicationContext());
        }
    }
}
