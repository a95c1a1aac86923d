/*
 * Callback invoked when the upload timer stops.
 */
package com.qihoo.sdk.report.timer;

/**
 * 上传定时器停止时回调。
 */
public interface StopListener {
	void onStop();
}
