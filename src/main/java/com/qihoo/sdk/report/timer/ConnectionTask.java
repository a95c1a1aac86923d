/*
 * Runs on its own thread after the app goes to the background. If the stored
 * "enableBackgroundUpload" value is 0, or is absent and so defaults to 0, it waits one second and
 * stops the listener's UploadTimer. Any exception is ignored.
 */
package com.qihoo.sdk.report.timer;

import com.qihoo.sdk.report.common.PrefUtils;

class ConnectionTask implements Runnable {
	final NetworkStateListener listener;

	ConnectionTask(NetworkStateListener l) {
		listener = l;
	}

	public void run() {
		try {
			if (PrefUtils.getLong(listener.timer.appContext, "enableBackgroundUpload", 0L) == 0) {
				// 未开启后台上报时，延时1秒后停止定时器
				Thread.sleep(1000);
				listener.timer.stop();
			}
		} catch (Exception e) {
		}
	}

}
