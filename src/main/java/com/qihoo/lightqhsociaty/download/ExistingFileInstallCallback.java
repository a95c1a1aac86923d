package com.qihoo.lightqhsociaty.download;

import com.qihoo.lightqhsociaty.util.InvalidFileCallback;

import java.io.File;

/**
 * Removes an earlier downloaded file that is no longer a valid package. The game is marked not downloaded.
 */
class ExistingFileInstallCallback implements InvalidFileCallback {

	final DownloadTaskCallback parent;

	ExistingFileInstallCallback(DownloadTaskCallback parent){
		this.parent = parent;
	}

	@Override
	public void onInvalidFile(String filePath) {
		File file = new File(filePath);
		if(file.exists()){
			file.delete();
		}
		parent.task.notifier.markNotDownloaded(parent.task.softId);
	}

}
