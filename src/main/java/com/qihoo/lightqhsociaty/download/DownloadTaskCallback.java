/*
 * Handles the events of one DownloadTask's download and keeps three things in step: the
 * DownloadDao record, the progress notification (whose id is the record's row id) and the
 * manager's listeners. a(b, String), a(h) and c() each release the softId first, so a new task can
 * claim it; a(h) also installs the APK. b() inserts a record when none exists. When the record
 * already shows success, b() reports the game as downloaded, installs the saved file and calls a()
 * on the current download.
 */
package com.qihoo.lightqhsociaty.download;

import android.content.ContentValues;
import android.support.v4.app.NotificationCompat;

import com.d.a.b.b;
import com.d.a.c.a.d;
import com.d.a.c.e;
import com.d.a.c.h;
import com.qihoo.lightqhsociaty.ui.activity.MainActivity;
import com.qihoo.lightqhsociaty.util.AppUtils;

import java.io.File;

import org.apache.http.HttpStatus;

class DownloadTaskCallback extends d{

	final DownloadTask task;
	
	DownloadTaskCallback(DownloadTask task){
		super();
		this.task = task;
	}
	
	@Override
	public void a(long total, long current, boolean isUploading) {
	
		
		// Listeners get a 0..1 fraction and the record gets a whole percent, e.g. current 512 of
		// total 2048 gives 0.25 and 25.
		task.notifier.setProgress(task.softId, current*1.0/total);
		task.recordStore.updateProgress(task.softId, (int)(current*1.0/total*100));
		task.recordStore.updateStatus(task.softId, e.LOADING.a());
		
		int id = (int)task.recordStore.getRowId(task.softId);
		// With no builder cached for this row id, a new notification at 0% is shown; once it is
		// shown, later calls update its cached builder.
		NotificationCompat.Builder builder = NotificationHelper.getBuilder(id);
		if(null != builder){
			NotificationHelper.updateProgressNotification(builder, id, (int)(current*100.0/total), task.context);
		}else
		{
			NotificationHelper.showNotification(id, 0, task.title, task.content, MainActivity.class, task.context);
		}
	}

	@Override
	public void a(b error, String message) {
		task.release();
		int id = (int)task.recordStore.getRowId(task.softId);
		NotificationHelper.cancelNotification(id, task.context);
		
		// A file that is already a valid archive counts as downloaded despite the error.
		if(AppUtils.isArchiveValid(task.context, task.filePath)){
			
			task.recordStore.updateStatus(task.softId, e.SUCCESS.a());
			task.notifier.markDownloaded(task.softId);
		}
		else{
			task.recordStore.updateStatus(task.softId, e.FAILURE.a());
			task.notifier.markFailed(task.softId);
			// HTTP 416 means the server cannot serve the requested range; the partial file and its
			// record are removed so the next attempt does not resume from them.
			if(error.a() == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE && !AppUtils.isArchiveValid(task.context, task.filePath)){
				File file = new File(task.filePath);
				if(file.exists() && file.isFile()){
					file.delete();
				}
				
				task.recordStore.deleteTask(task.softId);
			}
			
		}
	}

	@Override
	public void a(h result) {
		task.release();
		task.notifier.markDownloaded(task.softId);
		int id = (int)task.recordStore.getRowId(task.softId);
		NotificationHelper.cancelNotification(id, task.context);
		task.recordStore.updateStatus(task.softId, e.SUCCESS.a());
		task.recordStore.updateProgress(task.softId, 100);
		AppUtils.installApk(task.context,((File) result.a).getAbsolutePath(), new DownloadInstallCallback(this));
	}

	@Override
	public void b() {
	int status = task.recordStore.getStatus(task.softId);
	
	// -1 means there is no record for this softId; the new row starts at progress 1, and its row
	// id becomes downloadId.
	if(-1 == status){
		ContentValues values = new ContentValues();
		values.put("filepath",task.filePath);
		values.put("status", e.LOADING.a());
		values.put("url", task.url);
		values.put("progress", 1);
		values.put("soft_id", task.softId);
		task.downloadId = task.recordStore.insertTask(values);
	}else if(status== e.SUCCESS.a()){
		task.notifier.markDownloaded(task.softId);
		task.downloadId = task.recordStore.getRowId(task.softId);
		
		int notificationId = (int)task.downloadId;
		NotificationHelper.cancelNotification(notificationId, task.context);
		
		AppUtils.installApk(task.context,task.filePath, new DownloadInstallCallback(this));
		
			task.manager.remove(task.softId);
			if(task.currentDownload != null){
				task.currentDownload.a();
			}
	}
	

	}

	@Override
	public void c() {
		task.release();
		int state = e.FAILURE.a();
		// The final status depends only on the file: a valid archive is stored as success,
		// anything else as failure.
		if(AppUtils.isArchiveValid(task.context, task.filePath)){
			state = e.SUCCESS.a();
		}
		
		task.recordStore.updateStatus(task.softId, state);
		int id = (int)task.recordStore.getRowId(task.softId);
		NotificationHelper.cancelNotification(id, task.context);
	}

	

}
