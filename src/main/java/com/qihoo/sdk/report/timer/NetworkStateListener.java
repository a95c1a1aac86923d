/*
 * Links AppStateMonitor callbacks to UploadTimer. Only onBackground acts: it starts a new thread
 * running ConnectionTask, which may stop the timer. The resume and pause callbacks do nothing.
 */
package com.qihoo.sdk.report.timer;

import com.qihoo.sdk.report.common.AppStateMonitor;

class NetworkStateListener implements AppStateMonitor.Listener {

	final UploadTimer timer;

	NetworkStateListener(UploadTimer timer) {
		this.timer = timer;
	}

	@Override
	public void onBackground(boolean connected, int type) {
		new Thread(new ConnectionTask(this)).start();
	}

	@Override
	public void onResumed(boolean connected, int type) {
	}

	@Override
	public void onPaused(boolean connected, int type) {
	}

}
