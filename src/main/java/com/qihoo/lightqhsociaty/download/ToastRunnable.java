/*
 * Shows a DownloadTask's message as a toast when the task has a context; DownloadTask posts it to
 * its main-looper handler.
 */
package com.qihoo.lightqhsociaty.download;

import com.qihoo.lightqhsociaty.util.UiUtils;

class ToastRunnable implements Runnable{

	final DownloadTask task;
	final String message;
	
	ToastRunnable(DownloadTask task,String message){
		this.task = task;
		this.message = message;
	}
	
	@Override
	public void run() {
		if(null != task.context)
			UiUtils.showToast(task.context, message);
	}

}
