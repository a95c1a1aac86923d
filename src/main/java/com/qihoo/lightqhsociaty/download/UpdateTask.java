/*
 * Downloads an app update to the given path, with at most one such download at a time in the
 * process. The static currentDownload is set when a download starts and cleared by
 * UpdateTaskCallback when it ends. While it is set, new tasks return without starting another
 * download.
 */
package com.qihoo.lightqhsociaty.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

public class UpdateTask extends AsyncTask<Void,Void,String>{
	com.d.a.a_2 downloader = new  com.d.a.a_2();
	
	/**
	 * volatile, so the unlocked check sees values written on other threads, including the
	 * callback's reset to null.
	 */
	static volatile com.d.a.c.c currentDownload;
	
	private static Object lock = new Object();
	
	int notificationId = -1;
	
	Handler handler = new Handler(Looper.getMainLooper());
	
    private String url;
    String filePath,title,contentText;
    
    Context context;
    
    public UpdateTask(String url, String filePath,String title,String contentText,Context context){
    	this.url = url;
    	this.filePath = filePath;
    	this.title = title;
    	this.contentText = contentText;
    	this.context = context;
    }
    
	final void postError(String message){
		handler.post(new ErrorToastRunnable(this,message));
	}
	
	protected String download(Void...params){
		if(null == currentDownload){
			synchronized (lock) {
				// Re-checked under the lock, so two tasks that pass the first check together start
				// only one download.
				if(null == currentDownload){
				
					currentDownload = downloader.a(url, filePath, true, false, new  UpdateTaskCallback(this));
				}
			}	
		}
		return null;
	}
	
	protected void showResult(String result){
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		return download(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}
	
}
