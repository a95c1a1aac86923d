package com.qihoo.lightqhsociaty.download;

/**
 * Events keyed by an action string, the softId in DownloadTask.
 */
public interface DownloadEvents {
	
	void onStart(String action);
	/**
	 * 下载在进行中持续回调此方法
	 * @param progress 下载进度
	 */
	void onProgress(String action,double progress);
	
	
	void onComplete(String action);
	
	void onPause(String action);
	
	void onFail(String action);
	
	void onCancel(String action);
}
