/*
 * Lets coupon and payment page scripts call five native actions. Each method only posts a message
 * with its own code to the supplied Handler, so all real work runs on that handler's thread.
 */
package com.qihoo.lightqhsociaty.webview;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.qihoo.lightqhsociaty.util.Logger;

/**
 * webView 调用方法
 */
public class CouponWebClientInterface {
	
	/**
	 * Codes 1 to 5 overlap with the codes used by the other interfaces in this package. A Handler
	 * that receives them should therefore serve only this interface.
	 */
	public static final int MSG_OPEN_PAYMENT_PAGE = 1;
	public static final int MSG_PAYMENT_BY_ORDERINFO = 2;
	public static final int MSG_CLOSE_WEBVIEW = 3;
	public static final int MSG_UNLOGIN_CALLBACK = 4;
	public static final int MSG_OPEN_PAGE_BY_URL = 5;
	
	private Handler handler = null;
	private String TAG = "CouponWebClientInterface";
	
	public CouponWebClientInterface(Handler handler){
		this.handler = handler;
	}

	@JavascriptInterface
	public void openPaymentsPage(String param) {
		Logger.logDebug(TAG, "openPaymentsPage:" + param);
		// The payment string from the page travels unchanged as msg.obj.
		handler.obtainMessage(MSG_OPEN_PAYMENT_PAGE, param).sendToTarget();
	}
	
	@JavascriptInterface
	public void paymentByOrderInfo(String param){
		Logger.logDebug(TAG, "paymentByOrderInfo:" + param);
		handler.obtainMessage(MSG_PAYMENT_BY_ORDERINFO, param).sendToTarget();
	}
	
	@JavascriptInterface
	public void close(){
		// close and unloginCallBack send a message with no obj, so the receiver must rely on the
		// what code alone.
		handler.obtainMessage(MSG_CLOSE_WEBVIEW).sendToTarget();
	}
	
	@JavascriptInterface
	public void unloginCallBack(){
		handler.obtainMessage(MSG_UNLOGIN_CALLBACK).sendToTarget();
	}
	
	@JavascriptInterface
	public void openPage(String url){
		Logger.logDebug(TAG, "openPage:" + url);
		handler.obtainMessage(MSG_OPEN_PAGE_BY_URL, url).sendToTarget();
	}

}
