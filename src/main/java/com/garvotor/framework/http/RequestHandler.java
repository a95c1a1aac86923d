/*
 * Exposes an HttpRequestTask to callers as an HttpTask through a weak reference, forwarding
 * cancel, pause and state queries. Once the task has been collected, cancel and setPaused only
 * log, isRunning reports false, and isFinished, isCanceled and isPaused all report true.
 */
package com.garvotor.framework.http;

import com.garvotor.framework.Logger;

import java.lang.ref.WeakReference;

/**
 * handle to a running http request, kept through a weak reference so that a
 * finished request can be collected
 *
 */
public class RequestHandler implements HttpTask {

    /** log tag */
    private static final String TAG = "RequestHandler";

    /** http request */
    private WeakReference taskRef;

    /**
     * @param task
     *            http request task
     */
    RequestHandler(HttpRequestTask task) {
        // A raw WeakReference, so every method casts back to HttpRequestTask; the handler by
        // itself never keeps the task reachable.
        taskRef = new WeakReference(task);
    }

    @Override
    public void cancel() {
        HttpRequestTask task = (HttpRequestTask) taskRef.get();
        if (task != null) {
            task.cancel();
        } else {
            Logger.debug(TAG, "require cancel but httprequest probably has finished");
        }
    }
    
    @Override
    public boolean isRunning() {
        HttpRequestTask task = (HttpRequestTask) taskRef.get();
        // A collected task counts as not running, the same as a finished or canceled one.
        return task != null && !task.isDone();
    }

    @Override
    public void cancel(boolean mayInterruptIfRunning) {
        HttpRequestTask task = (HttpRequestTask) taskRef.get();
        if (task != null) {
            task.cancel(mayInterruptIfRunning);
        } else {
            Logger.debug(TAG, "require cancel but httprequest probably has finished");
        }
    }

    @Override
    public void setPaused(boolean paused) {
        HttpRequestTask task = (HttpRequestTask) taskRef.get();
        if (task != null) {
            task.setPaused(paused);
        } else {
            Logger.debug(TAG, "require pause but httprequest probably has finished");
        }
    }
    
    @Override
    public boolean isFinished() {
        HttpRequestTask task = (HttpRequestTask) taskRef.get();
        // Defaults to true so that a collected task reads as finished; for a live task, isDone is
        // true after success, failure or cancellation.
        boolean isFinished = true;
        if (task != null) {
            isFinished = task.isDone();
        } else {
            Logger.debug(TAG, "require isFinish but httprequest probably has finished");
        }
        return isFinished;
    }

    @Override
    public boolean isCanceled() {
    	HttpRequestTask task = (HttpRequestTask) taskRef.get();
    	// Also defaults to true when the task was collected, so callers cannot tell a cleared
    	// reference from a real cancel.
    	boolean isCancel = true;
        if (task != null) {
        	 isCancel = task.isCanceled();
        } else {
            Logger.debug(TAG, "require isCanceled but httprequest probably has finished");
        }
       
        return isCancel;
    }
    
    @Override
    public boolean isPaused() {
    	HttpRequestTask task = (HttpRequestTask) taskRef.get();
    	// Defaults to true for a collected task as well, although such a task can no longer be
    	// resumed.
    	boolean isPause = true;
        if (task != null) {
        	 isPause = task.isPaused();
        } else {
            Logger.debug(TAG, "require isPaused but httprequest probably has finished");
        }
       
        return isPause;
    }
}
