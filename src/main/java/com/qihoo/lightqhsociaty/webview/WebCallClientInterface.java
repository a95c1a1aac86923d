/*
 * Lets login and registration page scripts report the page title and success events. Each call
 * posts a message with its code to the supplied Handler.
 */
package com.qihoo.lightqhsociaty.webview;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.qihoo.lightqhsociaty.util.Logger;

public class WebCallClientInterface {
	
	/**
	 * MSG_GOTOTAB is defined here, but none of the methods in this class sends it.
	 */
	public static final int MSG_TITLE = 1;
	public static final int MSG_GOTOTAB = 2;
	public static final int MSG_LOGINSUCCESS = 3;
	public static final int MSG_REGSUCCESS = 4;
	
	private Handler handler = null;
	private String TAG = "WebCallClientInterface";
	
	public WebCallClientInterface(Handler handler){
		this.handler = handler;
	}

	@JavascriptInterface
	public void Info(String title){
		Logger.logDebug(TAG, "Info:" + title);
		// The title string travels as msg.obj under code 1, which the same Handler must not also
		// use for other interfaces.
		handler.obtainMessage(MSG_TITLE, title).sendToTarget();
	}
	
	@JavascriptInterface
	public void loginSuccess(){
		Logger.logDebug(TAG, "loginSuccess..");
		handler.obtainMessage(MSG_LOGINSUCCESS).sendToTarget();
	}
	
	@JavascriptInterface
	public void regSuccess(){
		Logger.logDebug(TAG, "regSuccess..");
		handler.obtainMessage(MSG_REGSUCCESS).sendToTarget();
	}
}
