/*
 * Receives the install step's invalid-file report and posts an InvalidPackageRunnable to the
 * UpdateTask's main-looper handler, so the toast and the file deletion run on the UI thread.
 */
package com.qihoo.lightqhsociaty.download;

import com.qihoo.lightqhsociaty.util.InvalidFileCallback;

class UpdateInstallCallback implements InvalidFileCallback {

	
	final UpdateTaskCallback parent;
	
	UpdateInstallCallback(UpdateTaskCallback parent){
		this.parent = parent;
	}
	
	@Override
	public void onInvalidFile(String filePath) {
		parent.task.handler.post(new InvalidPackageRunnable(this,filePath));
	}

}
