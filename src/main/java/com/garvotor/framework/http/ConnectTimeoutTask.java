/*
 * Timer job for the connect deadline set in HttpRequestTask.execute: unless the task already
 * finished or was canceled, it reports error code 3 and marks the task canceled, without
 * interrupting the worker thread.
 */
package com.garvotor.framework.http;

import java.util.TimerTask;

/**
 * marks the request as canceled when the connect timeout expires
 * 
 *
 */
class ConnectTimeoutTask extends TimerTask {
    /** running request task */
    final HttpRequestTask requestTask;

    /**
     * 
     * @param requestTask
     *            running request task
     */
    ConnectTimeoutTask(HttpRequestTask requestTask) {

        this.requestTask = requestTask;
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.util.TimerTask#run()
     */
    @Override
    public void run() {

        if (!requestTask.isDone()) {
            requestTask.callback.onError(3);
            requestTask.canceled = true;
        }
    }
}
