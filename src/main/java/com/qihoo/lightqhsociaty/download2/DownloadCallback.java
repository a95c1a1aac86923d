/*
 * Keeps one download for a single softId in step across four places: the DownloadDao record
 * (status and percent), the DownloadEvents listener, a progress notification whose id is the
 * record's row id, and the page through DownloadHelper.execDownloadCmd when a WebView was given.
 * b() creates or reopens the record. The three-argument a() turns byte counts into percentages.
 * a(h) finishes the download and installs the file. a(connect, msg) and c() settle the record as
 * SUCCESS or FAILURE, depending on whether filePath passes AppUtils.isArchiveValid.
 */
package com.qihoo.lightqhsociaty.download2;

import android.content.ContentValues;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.webkit.WebView;

import com.d.a.c.h;
import com.qihoo.lightqhsociaty.download.DownloadEvents;
import com.qihoo.lightqhsociaty.download.DownloadManager2;
import com.qihoo.lightqhsociaty.download.NotificationHelper;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.DownloadDao;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.ui.activity.MainActivity;

import java.io.File;

/***
 * 다운로드콜백
 */
final class DownloadCallback extends com.d.a.c.a.d {

	final DownloadEvents listener;
	final String softId;
	/**
	 * The row id this store returns for softId is the notification id in every method, so a cancel
	 * reaches the notification that progress updates built.
	 */
	final DownloadDao store;
	final Context context;
	/**
	 * May be null; every page update below is then skipped.
	 */
	final WebView webView;
	final String filePath;
	final String softName;
	final String packageName;
	final String downloadUrl;
	final DownloadManager2 taskManager;

	DownloadCallback(DownloadEvents listener, String softId, DownloadDao store, Context context, WebView webView, String filePath, String softName, String packageName, String downloadUrl, DownloadManager2 taskManager){
		this.listener = listener;
		this.softId = softId;
		this.store = store;
		this.context = context;
		this.webView = webView;
		this.filePath = filePath;
		this.softName = softName;
		this.packageName = packageName;
		this.downloadUrl = downloadUrl;
		this.taskManager = taskManager;
	}

	/**
	 * The fraction goes to the listener and a truncated percent goes to the record, the page
	 * (status 1) and the notification; e.g. current 512 of total 2048 gives 0.25 and 25. The
	 * status is rewritten to LOADING on every call.
	 */
	@Override
	public void a(long total, long current, boolean isUploading) {

		listener.setProgress(softId, 1.0 * current / total);
		store.updateProgress(softId, (int) (1.0 * current / total * 100));

		if (webView != null) {
			DownloadHelper.execDownloadCmd(webView, softId, (int) (1.0 * current / total * 100), 1);
		}

		store.updateStatus(softId, com.d.a.c.e.LOADING.a());
		Logger.logDebug("xutils", "游戏下载中，current:" + current + ",");

		long rowId = store.getRowId(softId);
		NotificationCompat.Builder builder = NotificationHelper.getBuilder((int) rowId);
		// When NotificationHelper holds no builder for this row id, a new notification is shown at
		// 0 instead of being updated.
		if (builder == null) {
			NotificationHelper.showNotification((int) rowId, 0, softName, packageName, MainActivity.class, context);
		} else {

			NotificationHelper.updateProgressNotification(builder, (int) rowId, (int) ((current * 100.0) / total), context);

		}
	}

	/**
	 * A file that already passes isArchiveValid is treated as complete (SUCCESS, markDownloaded,
	 * page 100) whatever the error; otherwise the record becomes FAILURE and the listener is told.
	 */
	@Override
	public void a(com.d.a.b.b connect, String msg) {

		Logger.logDebug("xutils", "游戏下载失败，onFailure");
		NotificationHelper.cancelNotification((int) store.getRowId(softId), context);

		if (AppUtils.isArchiveValid(context, filePath)) {
			Logger.logDebug("xutils", "游戏下载失败，onFailure11");
			store.updateStatus(softId, com.d.a.c.e.SUCCESS.a());
			listener.markDownloaded(softId);

			if (webView != null) {
				DownloadHelper.execDownloadCmd(webView, softId, (int) (100), 0);
			}
		} else {
			if (webView != null) {
				DownloadHelper.doNothing(webView, connect.a(), "下载失败");
			}
			Logger.logDebug("xutils", "游戏下载失败，onFailure22");
			store.updateStatus(softId, com.d.a.c.e.FAILURE.a());
			listener.markFailed(softId);
			// When connect.a() is 416, both the file at filePath and the record are removed, so
			// nothing of this attempt is kept.
			if (connect.a() == 416 && !AppUtils.isArchiveValid(context, filePath)) {
				File file = new File(filePath);
				if (file.exists() && file.isFile()) {
					file.delete();
				}
				store.deleteTask(softId);
			}
		}

	}

	/**
	 * Listener, notification, record (SUCCESS, 100) and page are settled before the installer
	 * runs, so CleanupCallback can still undo the downloaded state if the file is rejected.
	 */
	@Override
	public void a(h result) {

		listener.markDownloaded(softId);
		NotificationHelper.cancelNotification((int) store.getRowId(softId), context);
		store.updateStatus(softId, com.d.a.c.e.SUCCESS.a());
		store.updateProgress(softId, 100);

		if (webView != null) {
			DownloadHelper.execDownloadCmd(webView, softId, 100, 1);
		}

		AppUtils.installApk(context, ((File) result.a).getAbsolutePath(), new CleanupCallback(this));

	}

	/**
	 * Branches on the stored status. -1 inserts a fresh record at progress 1 and shows a
	 * notification under the new row id. SUCCESS installs the existing filePath, then removes the
	 * stored task and calls a() on it. Any other status is set back to LOADING and reuses the old
	 * row id.
	 */
	@Override
	public void b() {

		Logger.logDebug("xutils", "游戏下载开始1");
		int dataForKey = store.getStatus(softId);
		if (-1 == dataForKey) {
			ContentValues values = new ContentValues();
			values.put("filepath", filePath);
			values.put("status", com.d.a.c.e.LOADING.a());
			values.put("url", downloadUrl);
			values.put("progress", 1);
			values.put("soft_id", softId);
			long rowid = store.insertTask(values);
			if (webView != null) {
				DownloadHelper.execDownloadCmd(webView, softId, 1, 1);
			}
			NotificationHelper.showNotification((int) rowid, 0, softName, packageName, MainActivity.class, context);
		} else if (dataForKey == com.d.a.c.e.SUCCESS.a()) {

			listener.markDownloaded(softId);
			NotificationHelper.cancelNotification((int) store.getRowId(softId), context);

			if (webView != null) {
				DownloadHelper.execDownloadCmd(webView, softId, 100, 1);
			}

			AppUtils.installApk(context, filePath, new ExistingFileCallback(this));

			Object downloadTask = taskManager.remove(softId);
			if (downloadTask instanceof com.d.a.c.c) {
				((com.d.a.c.c) downloadTask).a();
			}

		} else {

			Logger.logDebug("xutils", "QITA3");

			store.updateStatus(softId, com.d.a.c.e.LOADING.a());
			long rowId = store.getRowId(softId);

			if (webView != null) {
				DownloadHelper.execDownloadCmd(webView, softId, 1, 1);
			}

			NotificationHelper.showNotification((int) rowId, 0, softName, packageName, MainActivity.class, context);
		}
	}

	/**
	 * Runs after super.c(). The record becomes SUCCESS if the file passes isArchiveValid and
	 * FAILURE otherwise; neither the listener nor the page is told.
	 */
	@Override
	public void c() {
		super.c();
		Logger.logDebug("xutils", "游戏下载取消");

		int status;
		if (AppUtils.isArchiveValid(context, filePath)) {
			status = com.d.a.c.e.SUCCESS.a();
		} else {
			status = com.d.a.c.e.FAILURE.a();
		}
		store.updateStatus(softId, status);
		NotificationHelper.cancelNotification((int) store.getRowId(softId), context);

	}
}
