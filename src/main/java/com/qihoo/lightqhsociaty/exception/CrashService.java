/*
 * Acts only on op 2, where it stops itself and kills the process it runs in. Any other op, a
 * missing op or a null intent is ignored, and START_NOT_STICKY keeps the system from restarting
 * it.
 */
package com.qihoo.lightqhsociaty.exception;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

/**
 * 崩溃信息页所在进程的服务: 页面离开后(op 2)结束这个进程; 重启的应用在自己的进程里运行
 */
public class CrashService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int op = intent.getIntExtra("op", -1);
			switch (op) {
			case 2:
				stopSelf();
				Process.killProcess(Process.myPid());
				break;

			default:
				break;
			}
		}
		return Service.START_NOT_STICKY;
	}
}
