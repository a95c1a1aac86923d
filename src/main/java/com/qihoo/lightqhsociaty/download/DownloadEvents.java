/*
 * Lifecycle events for one download, keyed by an action string that the download callbacks fill
 * with the game's softId.
 */
package com.qihoo.lightqhsociaty.download;

public interface DownloadEvents {
	
	void markDownloading(String action);
	/**
	 * 下载在进行中持续回调此方法
	 * @param progress 下载进度
	 */
	void setProgress(String action,double progress);
	
	
	void markPaused(String action);
	
	void markNotDownloaded(String action);
	
	void markDownloaded(String action);
	
	void markFailed(String action);
}
