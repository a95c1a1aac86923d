/*
 * Timer job for the overall deadline: unless the task is done, it reports error code 3, marks the
 * task canceled and interrupts the worker thread, which wakes it from a wait in waitIfPaused so it
 * can see the cancel.
 */
package com.garvotor.framework.http;

import java.util.TimerTask;

/**
 * cancels the request and interrupts its worker when the total timeout expires
 * 
 *
 */
class TotalTimeoutTask extends TimerTask {
	/** running request task */
	final HttpRequestTask requestTask;

	/**
	 * 
	 * @param requestTask
	 *            running request task
	 */
	TotalTimeoutTask(HttpRequestTask requestTask) {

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
			// workerThread stays null until execute has started, so an early expiry only sets the
			// flag.
			if (requestTask.workerThread != null) {
				requestTask.workerThread.interrupt();
			}
		}
	}
}
