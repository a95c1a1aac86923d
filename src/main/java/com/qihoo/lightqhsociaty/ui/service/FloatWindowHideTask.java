/*
 * Removes the floating window on the main thread once the timer task finds that the main activity
 * is no longer on top.
 */
package com.qihoo.lightqhsociaty.ui.service;

import com.qihoo.lightqhsociaty.util.FloatWindowManager;

class FloatWindowHideTask implements Runnable {
    final FloatWindowTimerTask task;

    FloatWindowHideTask(FloatWindowTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        FloatWindowManager.dismissFloatWindow(task.service.getApplicationContext());
    }
}
