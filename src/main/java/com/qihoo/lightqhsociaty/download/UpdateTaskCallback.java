/*
 * Drives one UpdateTask's notification and outcome. b() picks a random notification id and shows
 * the notification at 0%, and a(long, long, boolean) reposts it with the current percent. a(b,
 * String), a(h) and c() each clear UpdateTask.currentDownload, so another update can start, and
 * then cancel the notification. a(h) installs the APK, and the other two post an error toast.
 */
package com.qihoo.lightqhsociaty.download;

import com.d.a.b.b;
import com.d.a.c.a.d;
import com.d.a.c.h;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.ui.activity.MainActivity;
import com.qihoo.lightqhsociaty.util.AppUtils;

import java.util.Random;

class UpdateTaskCallback extends d{

	final UpdateTask task;
	
	UpdateTaskCallback(UpdateTask task){
		super();
		this.task = task;
	}
	
	@Override
	public void a(long total, long current, boolean isUploading) {
		
		if(null != task.context){
			// e.g. current 3000 of total 12000 gives 25, shown as contentText followed by "25%".
			int progress = (int)(current*100.0/total);
		
			NotificationHelper.showNotificationWithIcon(task.notificationId, progress, task.title, task.contentText+progress+"%", MainActivity.class, task.context, R.drawable.pic_dialog_dating);
		}
	}

	@Override
	public void a(b error, String message) {
		UpdateTask.currentDownload = null;
		if(null != task.context){
			NotificationHelper.cancelNotification(task.notificationId, task.context);
			task.postError("error:"+message);
		}
	}

	@Override
	public void a(h result) {
		UpdateTask.currentDownload = null;
		if(null != task.context){
			NotificationHelper.cancelNotification(task.notificationId, task.context);
			AppUtils.installApk(task.context,task.filePath, new UpdateInstallCallback(this));
		}
	}

	@Override
	public void b() {
		// nextInt(Integer.MAX_VALUE) gives 0 to MAX_VALUE-1, so adding 1 keeps the id between 1
		// and MAX_VALUE without overflow.
		task.notificationId = (new Random(System.currentTimeMillis())).nextInt(Integer.MAX_VALUE)+1;

		if(null != task.context){
			NotificationHelper.showNotificationWithIcon(task.notificationId, 0, task.title, task.contentText, MainActivity.class, task.context, R.drawable.pic_dialog_dating);
		}
	}

	@Override
	public void c() {
		UpdateTask.currentDownload = null;
    	if(null != task.context){
    		NotificationHelper.cancelNotification(task.notificationId, task.context);
    		task.postError("下载被取消");
    	}
	}

}
