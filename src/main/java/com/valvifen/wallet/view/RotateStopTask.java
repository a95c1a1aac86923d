/*
 * Winds the spinner down: it steps the shared angle 20 degrees every 20 ms until the angle is 330
 * or more. It then resets the angle to 0, shows the idle bitmaps and notifies the header 300 ms
 * later.
 */
package com.valvifen.wallet.view;

class RotateStopTask implements Runnable {
    final RotatingHeaderView view;

    RotateStopTask(RotatingHeaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.angle += 20.0F;
        view.angle = view.angle % 360;
        if (Math.abs(view.angle - 360) <= 30.0) {
            view.removeCallbacks(view.stopTask);
            view.angle = 0;
            view.innerBitmap = view.idleInner;
            view.outerBitmap = view.idleOuter;
            view.postDelayed(new TransitionFinishTask(this), 300);
        } else {
            view.postDelayed(view.stopTask, 20);
        }
        view.invalidate();
    }
}
