/*
 * When installApk reports the file invalid, deletes it, has the owning DownloadCallback's listener
 * mark the app not downloaded, and resets the page entry to progress 0, status 0.
 */
package com.qihoo.lightqhsociaty.download2;

import com.qihoo.lightqhsociaty.util.InvalidFileCallback;

import java.io.File;

/**
 * 文件无效回调
 */
class CleanupCallback implements InvalidFileCallback {
	
	final DownloadCallback owner;

	CleanupCallback(DownloadCallback owner) {
		this.owner = owner;
	}

	/**
	 * 移除无效文件
	 * @param path 文件路径
	 */
	@Override
	public void onInvalidFile(String path) {

		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}

		owner.listener.markNotDownloaded(owner.softId);

		if (owner.webView != null) {
			DownloadHelper.execDownloadCmd(owner.webView, owner.softId, 0, 0);
		}
	}
}
