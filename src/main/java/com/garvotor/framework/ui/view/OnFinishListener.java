package com.garvotor.framework.ui.view;

/**
 * This interface is used to specify the callback method when the corresponding action has been finished. For example,
 * when the hide animation of one view has completed, the listener is notified about this event.
 * 
 */
interface OnFinishListener {
    /**
     * Called once the action completes, on the UI thread where the animation runs.
     */
    void onFinish();
}
