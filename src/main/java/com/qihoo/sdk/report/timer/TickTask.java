/*
 * UploadTimer schedules this at a fixed rate, and each run calls its onTick.
 */
package com.qihoo.sdk.report.timer;

/**
 * 定时器滴答时执行的任务，意味着可以上传一次数据
 * 
 *
 */
class TickTask implements Runnable {
	final UploadTimer timer;

	TickTask(UploadTimer t) {
		timer = t;
	}

	public void run() {
		timer.onTick();
	}
}
