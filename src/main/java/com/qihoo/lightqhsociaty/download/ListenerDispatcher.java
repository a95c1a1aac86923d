package com.qihoo.lightqhsociaty.download;

import java.util.List;

/**
 * Fans each event out to all listeners as an onStatus code: pause 1, start 2, complete 3, fail 4,
 * cancel 5.
 */
class ListenerDispatcher implements DownloadEvents{

	final DownloadManager2 manager;
	
	ListenerDispatcher(DownloadManager2 manager){
		this.manager = manager;
	}
	
	@Override
	public void onStart(String action) {
		for (DownloadListener2 bl : (List<DownloadListener2>) manager.listeners) {
			bl.onStatus(action, 2);
		}
	}

	@Override
	public void onProgress(String action, double progress) {
		for (DownloadListener2 bl : (List<DownloadListener2>) manager.listeners) {
			bl.onProgress(action, progress);
		}
	}

	@Override
	public void onComplete(String action) {
		for (DownloadListener2 bl : (List<DownloadListener2>) manager.listeners) {
			bl.onStatus(action, 3);
		}
	}

	@Override
	public void onPause(String action) {
		for (DownloadListener2 bl : (List<DownloadListener2>) manager.listeners) {
			bl.onStatus(action, 1);
		}
	}

	@Override
	public void onFail(String action) {
		for (DownloadListener2 bl : (List<DownloadListener2>) manager.listeners) {
			bl.onStatus(action, 4);
		}
	}


	@Override
	public void onCancel(String action) {
		for (DownloadListener2 bl : (List<DownloadListener2>) manager.listeners) {
			bl.onStatus(action, 5);
		}
	}

}
