/*
 * When an install started from the stored record is rejected, deletes the file, resets the page
 * entry to 0/0, marks the app not downloaded through the task manager's notifier, and deletes the
 * download record.
 */
package com.qihoo.lightqhsociaty.download2;

import android.webkit.WebView;

import com.qihoo.lightqhsociaty.download.DownloadManager2;
import com.qihoo.lightqhsociaty.util.DownloadDao;
import com.qihoo.lightqhsociaty.util.InvalidFileCallback;

import java.io.File;

final class OpenFileCallback implements InvalidFileCallback {
	final WebView webView;
	final String softId;
	final DownloadManager2 taskManager;
	final DownloadDao store;

	OpenFileCallback(WebView webView, String softId, DownloadManager2 taskManager, DownloadDao store) {
		this.webView = webView;
		this.softId = softId;
		this.taskManager = taskManager;
		this.store = store;
	}

	@Override
	public void onInvalidFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}

		if (webView != null) {
			DownloadHelper.execDownloadCmd(webView, softId, 0, 0);
		}

		taskManager.getNotifier().markNotDownloaded(softId);
		// Unlike CleanupCallback and ExistingFileCallback, this path also removes the record
		// itself.
		store.deleteTask(softId);
	}
}
