/*
 * Advances the angle 20 degrees, keeping it below 360, redraws, and reposts the view's spinTask
 * after 20 ms.
 */
package com.valvifen.wallet.view;

class RotateTickTask implements Runnable {
    final RotatingHeaderView view;

    RotateTickTask(RotatingHeaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.angle += 20.0F;
        view.angle = view.angle % 360;
        view.invalidate();
        view.postDelayed(view.spinTask, 20);
    }
}
