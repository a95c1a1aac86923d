package com.qihoo.lightqhsociaty.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.br;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.ui.activity.MainActivity;

public class UpdateService extends Service {
	private NotificationManager nm;
	private br mBuilder;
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
		if (intent != null) {
			int op = intent.getIntExtra("op", -1);
			switch (op) {
			case 1:
				showProgressNotification(0);
				String url = intent.getStringExtra("url");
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
		mBuilder = null;
		apkDownloadTask = null;
	}

	private void showProgressNotification(int progress) {
		Intent intent = new Intent(this, MainActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder = new br(this)
				// 设置图标
				.a(android.R.drawable.stat_sys_download)
				// 设置标题
				.a("正在下载 " + getString(R.string.app_name))
				// 设置内容
				.b(progress + "%")
				// 设置进度
				.a(100, progress, false).a(System.currentTimeMillis())
				.b(false).a(true).a(pIntent);

		nm.notify(1, mBuilder.a());
	}

	final void updateProgress(int progress) {
		if (mBuilder != null) {
			mBuilder.a(100, progress, false);
			mBuilder.b(progress + "%");
			nm.notify(1, mBuilder.a());
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
