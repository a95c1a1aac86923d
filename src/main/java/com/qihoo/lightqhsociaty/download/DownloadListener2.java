package com.qihoo.lightqhsociaty.download;

/**
 * action identifies the download, the softId in DownloadTask.
 */
public interface DownloadListener2 {
	
	/**
	 * 下载进度变更时回调
	 * @param progress 下载实时进度,介于0.0和1.0之间
	 */
	void onProgress(String action,double progress);
	
	/**
	 * 通知状态(下载状态)
	 * @param state 当前下载状态
	 */
	void onStatus(String action,int state);
}
