/*
 * Serves as DownloadManager2's notifier: each event method loops over the manager's listener list
 * as it stands at call time. It calls every listener on the caller's thread, in registration
 * order.
 */
package com.qihoo.lightqhsociaty.download;

import java.util.List;

/**
 * Fans each event out to all listeners as an onStatus code (GameInfo.TYPE_1..5): not downloaded 1,
 * downloading 2, paused 3, downloaded 4, failed 5.
 */
class ListenerDispatcher implements DownloadEvents{

	final DownloadManager2 manager;
	
	ListenerDispatcher(DownloadManager2 manager){
		this.manager = manager;
	}
	
	@Override
	public void markDownloading(String action) {
		for (DownloadListener2 bl : (List<DownloadListener2>) manager.listeners) {
			bl.onStatus(action, 2);
		}
	}

	@Override
	public void setProgress(String action, double progress) {
		// Progress is forwarded unchanged; from DownloadTaskCallback it is a 0..1 fraction, e.g.
		// 0.25.
		for (DownloadListener2 bl : (List<DownloadListener2>) manager.listeners) {
			bl.onProgress(action, progress);
		}
	}

	@Override
	public void markPaused(String action) {
		for (DownloadListener2 bl : (List<DownloadListener2>) manager.listeners) {
			bl.onStatus(action, 3);
		}
	}

	@Override
	public void markNotDownloaded(String action) {
		for (DownloadListener2 bl : (List<DownloadListener2>) manager.listeners) {
			bl.onStatus(action, 1);
		}
	}

	@Override
	public void markDownloaded(String action) {
		for (DownloadListener2 bl : (List<DownloadListener2>) manager.listeners) {
			bl.onStatus(action, 4);
		}
	}


	@Override
	public void markFailed(String action) {
		for (DownloadListener2 bl : (List<DownloadListener2>) manager.listeners) {
			bl.onStatus(action, 5);
		}
	}

}
