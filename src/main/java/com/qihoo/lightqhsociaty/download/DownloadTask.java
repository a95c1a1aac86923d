/*
 * Downloads one game's APK on a background thread. The constructor chooses the target file, claims
 * the softId in the static runningIds list and registers as a listener. doInBackground then starts
 * the download with a DownloadTaskCallback, which records progress and outcome. When a listener
 * event reports status GameInfo.TYPE_3, the task calls a() on the current download and cancels its
 * notification.
 */
package com.qihoo.lightqhsociaty.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.lightqhsociaty.entity.GameInfo;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.DownloadDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One task per softId. A second task for an id already in runningIds only shows a toast and does
 * not download or register as a listener; the id is released when the download ends.
 */
public class DownloadTask extends AsyncTask<Void,Void,Void> implements DownloadListener2{

	com.d.a.a_2 downloader = new  com.d.a.a_2();
	com.d.a.c.c currentDownload = null;
	long downloadId = -1;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Ids of the downloads under way; DownloadTaskCallback releases each when its download ends.
	 */
	private static List runningIds = new ArrayList();
	private static Object runningLock = new Object();
	private boolean alreadyRunning = false;
	
	DownloadDao recordStore;
	String url;
	String filePath;
	String softId;
	String content;
	String title;
	
	Context context;
	
	DownloadManager2 manager = DownloadManager2.getInstance();
	
	DownloadEvents notifier = manager.getNotifier();
	
	public DownloadTask(Context context,String url,String softId,String title,String content){
		this.context = context.getApplicationContext();
		recordStore = new  DownloadDao(context);
		this.url = url;
		this.filePath = recordStore.getFilePath(softId);
		this.softId = softId;
		this.title = title;
		this.content = content;
		
		// The saved path is reused only if it is a non-blank path to an existing file; otherwise a
		// name derived from the url inside the download directory is used.
		if(null == filePath || 0 == filePath.trim().length() || ! new File(filePath).isFile()){
			filePath = AppUtils.resolveApkFileName(AppConfig.ensureAppDir(AppConfig.downloadDir, context), this.url);
		}
		// The check and the add share one lock, so two tasks built at once for the same softId
		// cannot both claim it.
		synchronized (runningIds) {
			if(runningIds.contains(softId)){
				
				alreadyRunning = true;
			}
			else{
				alreadyRunning = false;
				runningIds.add(softId);
				manager.addListener(this);
			}
		}
	}


	void release(){
		synchronized (runningIds) {
			runningIds.remove(softId);
		}
	}

	private void showToast(String message){
		handler.post(new ToastRunnable(this,message));
	}
	
	protected Void download(Void...params){
		// The toast is posted to the main-looper handler because this runs on the AsyncTask worker
		// thread.
		if(alreadyRunning){
			showToast("该游戏已经在下载中!");
		}
		else{
			currentDownload = downloader.a(url, filePath, true, false, new  DownloadTaskCallback(this));
		}	
		
		return null;
	}
	
	

	@Override
	public void onProgress(String name, double pro) {
		
	}

	@Override
	public void onStatus(String name, int status) {
		if(status == GameInfo.TYPE_3){
			if(currentDownload!=null){
				currentDownload.a();
			}
			// The notification id is this softId's row id in DownloadDao, matching the id
			// DownloadTaskCallback uses when showing it.
			int id = (int)recordStore.getRowId(softId);
			NotificationHelper.cancelNotification(id, context);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return download(params);
	}
	

}
