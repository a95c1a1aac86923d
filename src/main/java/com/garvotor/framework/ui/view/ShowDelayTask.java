/*
 * Runs 200 ms after AnimatedDialog.show and starts the container's show animation unless the
 * activity has begun finishing.
 */
package com.garvotor.framework.ui.view;

class ShowDelayTask implements Runnable {
    final AnimatedDialog dialog;

    ShowDelayTask(AnimatedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The activity can start finishing during the delay, so the check is repeated here.
        if (!dialog.activity.isFinishing()) {

            dialog.container.show();
        }
    }
}
