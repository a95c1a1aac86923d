/*
 * Runs every second on the timer thread. It compares three things: whether window text is set,
 * whether the main activity is on top, and whether the window already shows. From these it picks
 * which task to post to the service's main-thread handler.
 */
package com.qihoo.lightqhsociaty.ui.service;

import com.qihoo.lightqhsociaty.util.FloatWindowManager;

import java.util.TimerTask;

class FloatWindowTimerTask extends TimerTask {
    final FloatWindowService service;

    FloatWindowTimerTask(FloatWindowService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Show only when text is set, the main activity is on top and no window is up. Hide only
        // when the main activity is not on top and a window is up.
        if (!service.isBlank(FloatWindowService.suspensionText) && service.isMainActivityOnTop()
                && !FloatWindowManager.isShowing()) {
            service.handler.post(new FloatWindowShowTask(this));
        } else if (!service.isMainActivityOnTop() && FloatWindowManager.isShowing()) {
            service.handler.post(new FloatWindowHideTask(this));
        }

        // While text is set and a window is up, an animation task is posted on every tick, apart
        // from the show or hide choice above.
        if (!service.isBlank(FloatWindowService.suspensionText)) {
            if (FloatWindowManager.isShowing()) {
                service.handler.post(new FloatWindowAnimationTask(this));
            }
        }
    }
}
