/*
 * When installing a file whose record is already SUCCESS is rejected, deletes the file and marks
 * the app not downloaded, leaving the stored record unchanged.
 */
package com.qihoo.lightqhsociaty.download2;

import java.io.File;

class ExistingFileCallback implements com.qihoo.lightqhsociaty.util.InvalidFileCallback {

	final DownloadCallback owner;
	ExistingFileCallback(DownloadCallback owner){
		this.owner = owner;
	}

	@Override
	public void onInvalidFile(String filePath) {
		if (owner.webView != null) {
			DownloadHelper.doNothing(owner.webView, -1, "无效的安装文件");
		}

		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
		owner.listener.markNotDownloaded(owner.softId);
	}
}
