/*
 * Runs the package download outside any activity: an intent with op 1 creates an ApkDownloadTask.
 * Its messages come back through ServiceUpdateHandler to update or cancel a progress notification
 * and stop the service. Notification id 1 is shared by showProgressNotification, updateProgress
 * and cancelNotification.
 */
package com.qihoo.lightqhsociaty.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.ui.activity.MainActivity;

public class UpdateService extends Service {
	private NotificationManager nm;
	private NotificationCompat.Builder mBuilder;
	String logTag = UpdateService.class.getSimpleName();
	private ApkDownloadTask apkDownloadTask = null;
	private Handler downloadHandler = new ServiceUpdateHandler(this);

	@Override
	public void onCreate() {
		super.onCreate();
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY can restart the service with a null intent; that case and unknown op values
		// start nothing.
		if (intent != null) {
			int op = intent.getIntExtra("op", -1);
			switch (op) {
			case 1:
				showProgressNotification(0);
				String url = intent.getStringExtra("url");
				// The extra keys must match those put by ActivityUpdateListener.startDownload; a
				// missing size reads as 0.
				long apkSize = intent.getLongExtra("apksize", 0);
				String apkMd5 = intent.getStringExtra("apkMd5");
				apkDownloadTask = new ApkDownloadTask(getApplicationContext(),
						url, apkSize, apkMd5, downloadHandler);
				apkDownloadTask.execute();
				break;

			default:
				break;
			}
		}
		return Service.START_STICKY;
	}

	final void cancelNotification() {
		nm.cancel(1);
		// Clearing mBuilder makes later progress messages no-ops in updateProgress.
		mBuilder = null;
		apkDownloadTask = null;
	}

	private void showProgressNotification(int progress) {
		Intent intent = new Intent(this, MainActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder = new NotificationCompat.Builder(this)
				// 设置图标
				.setSmallIcon(android.R.drawable.stat_sys_download)
				// 设置标题
				.setContentTitle("正在下载 " + getString(R.string.app_name))
				// 设置内容
				.setContentText(progress + "%")
				// 设置进度
				.setProgress(100, progress, false).setWhen(System.currentTimeMillis())
				.setAutoCancel(false).setOngoing(true).setContentIntent(pIntent);

		nm.notify(1, mBuilder.build());
	}

	final void updateProgress(int progress) {
		if (mBuilder != null) {
			mBuilder.setProgress(100, progress, false);
			mBuilder.setContentText(progress + "%");
			nm.notify(1, mBuilder.build());
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
