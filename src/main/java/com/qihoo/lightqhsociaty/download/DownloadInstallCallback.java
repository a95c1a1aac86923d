/*
 * Deletes an invalid downloaded file if it is there, then has the parent task's notifier mark that
 * task's softId as not downloaded.
 */
package com.qihoo.lightqhsociaty.download;

import com.qihoo.lightqhsociaty.util.InvalidFileCallback;

import java.io.File;

/**
 * Removes a downloaded file that is not a valid package. The game is marked not downloaded.
 */
class DownloadInstallCallback implements InvalidFileCallback {

	final DownloadTaskCallback parent;

	DownloadInstallCallback(DownloadTaskCallback parent){
		this.parent = parent;
	}

	@Override
	public void onInvalidFile(String filePath) {
		File file = new File(filePath);
		if(file.exists()){
			file.delete();
		}
		// Runs whether or not the file existed or the delete succeeded.
		parent.task.notifier.markNotDownloaded(parent.task.softId);
	}

}
