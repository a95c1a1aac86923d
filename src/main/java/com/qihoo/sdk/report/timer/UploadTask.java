/*
 * Upload job that UploadTimer submits to its single-thread upload executor.
 */
package com.qihoo.sdk.report.timer;

import com.qihoo.sdk.report.common.CodecUtils;
import com.qihoo.sdk.report.network.DataUploader;

/**
 * 上传任务的包装
 * 
 *
 */
class UploadTask implements Runnable {
	final UploadTimer timer;

	UploadTask(UploadTimer uploadTimer) {
		timer = uploadTimer;
	}

	@Override
	public void run() {
		CodecUtils.log("Timer", "upload");
        // firstUpload starts true, so the first run uploads even when canUpload is false. The flag
        // is cleared after that run whatever the outcome.
        if(CodecUtils.canUpload(timer.appContext) || timer.firstUpload) DataUploader.upload();
        timer.firstUpload = false;
	}
}
