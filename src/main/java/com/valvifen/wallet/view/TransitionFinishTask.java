/*
 * Tells the header, reached through the stop task's view, that the spinner's wind-down has
 * finished.
 */
package com.valvifen.wallet.view;

class TransitionFinishTask implements Runnable {
    final RotateStopTask owner;

    TransitionFinishTask(RotateStopTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.view.header.onSuffixTransitionAnimFinish();
    }
}
