/*
 * A started service that runs one upload pass on a new thread and then stops itself. It
 * initialises ReportSettings first so that DataUploader has a context.
 */
package com.qihoo.sdk.report.network;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qihoo.sdk.report.common.ReportSettings;

/**
 * 在后台线程上传一次已存的统计数据，然后停止。
 */
public class NetworkService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// Must run before the upload, because DataUploader.upload returns false when there is no
		// context.
		ReportSettings.init(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				DataUploader.upload();
				// stopSelf(startId) stops the service only if no later start has arrived, so a
				// newer request keeps it alive until its own thread finishes.
				stopSelf(startId);
			}
		}).start();
		// If the process is killed, the service is not restarted for this start.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
