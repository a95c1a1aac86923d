/*
 * Exposes postArticle to forum page scripts. It packs the three arguments into an ArticlePostInfo
 * and sends that object to the given Handler with what code 1.
 */
package com.qihoo.lightqhsociaty.webview;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.web.params.ArticlePostInfo;

/**
 * 论坛 js调用接口
 */
public class BBSWebCallNativeInterface {
	
	private Handler mHandler = null;
	
	public BBSWebCallNativeInterface(Handler handler){
		this.mHandler = handler;
	}
	
	@JavascriptInterface
	public void postArticle(String fid, String tid, String url){
		Logger.logDebug("test", "postArticle.fid:" + fid + ",tid:" + tid + ",url:" + url);
		ArticlePostInfo info = new ArticlePostInfo();
		info.fid = fid;
		info.tid = tid;
		info.url = url;
		// The receiving Handler reads msg.obj as an ArticlePostInfo. Handler messages run on the
		// handler's thread, not on the WebView's script thread.
		mHandler.obtainMessage(1, info).sendToTarget();
	}

}
