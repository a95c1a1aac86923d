/*
 * Shows an UpdateTask's error message as a toast when the task has a context; UpdateTask posts it
 * to its main-looper handler.
 */
package com.qihoo.lightqhsociaty.download;

import com.qihoo.lightqhsociaty.util.UiUtils;

class ErrorToastRunnable implements Runnable {
	
	final UpdateTask task;
	final String message;
	
	ErrorToastRunnable(UpdateTask task,String message){
		this.task = task;
		this.message = message;
	}
	
	public void run() {
		if(null != task.context)
			UiUtils.showToast(task.context, message);
	};
	
}
