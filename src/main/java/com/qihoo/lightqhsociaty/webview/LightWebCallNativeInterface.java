/*
 * Collects the native calls that the main light web pages can make and turns each one into a
 * Handler message. The download calls go through downMsg, which puts the argument in a Bundle
 * under "info" because ActionMessageHandler reads it from there. All other calls that take an
 * argument pass it as msg.obj instead. Work is moved from the WebView's script thread to the
 * handler's thread.
 */
package com.qihoo.lightqhsociaty.webview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.qihoo.lightqhsociaty.util.Logger;

public class LightWebCallNativeInterface {
	private Handler mHandler;
	/**
	 * These what codes share one Handler, so each value must stay unique within this class. The
	 * numbers 9, 11, 12 and 13 are not used here.
	 */
	public static final int  MSG_MANAGEUSER = 1;//管理族友
	public static final int  MSG_GAMEEMPTY = 2;//上传游戏为空
	public static final int  MSG_FANSREQUEST = 3;
	
	/**
	 * Codes 4 to 8 are exactly the set that ActionMessageHandler.isHandledMessage accepts.
	 * Changing one of them means updating its handledWhats array as well.
	 */
	public static final int  MSG_DOWNLOAD_INITSTATUS=4;
	public static final int  MSG_DOWNLOAD_START=5;
	public static final int  MSG_DOWNLOAD_PAUSE=6;
	public static final int  MSG_DOWNLOAD_INSTALL=7;
	public static final int  MSG_DOWNLOAD_OPEN=8;
	public static final int  MSG_OPENDJQ=10;
	
	public static final int  MSG_OPENUC=14;//开uc
	
	public static final int  MSG_PICKGIFT=15;//领取礼包
	
	public static final int  MSG_PICKGIFTADMIN=16;//族长上传礼包
	public static final int  MSG_GIFT_ORDER=17;//会长预约礼包
	
	public static final int  MSG_TOGAMESEARCH = 18;//打开游戏搜索
	
	public static final int  MSG_OPENURL = 19;//打开某个url
	public static final int  MSG_OPEN_TIP_DIALOG = 20; // 打开tip弹窗

	public LightWebCallNativeInterface(Handler handler){
		this.mHandler = handler;
	}
	
	@JavascriptInterface
	public void manageUser(){
		// Sends a message with only a what code and no data.
		mHandler.sendEmptyMessage(MSG_MANAGEUSER);
	}
	
	@JavascriptInterface
	public void gameEmpty(){
		mHandler.sendEmptyMessage(MSG_GAMEEMPTY);
	}
	
	@JavascriptInterface
	public void fansRequest(){
		mHandler.sendEmptyMessage(MSG_FANSREQUEST);
	}
	
	@JavascriptInterface
	public void downstart(String param){
		Logger.logDebug("down", "downstart:" + param);
		// Every download call passes an empty url, so only "info" carries data for the receiver.
		downMsg(MSG_DOWNLOAD_START, param, "");
	}
	
	/**
	 * Builds the message from mHandler so it is delivered back to that same handler. Both keys are
	 * always set, and "info" may be null if the page passes null.
	 */
	private void downMsg(int type, String param, String url){
		Message m = mHandler.obtainMessage(type);
		Bundle b = new Bundle();
		b.putString("info", param);
		b.putString("url", url);
		m.setData(b);
		m.sendToTarget();
	}
	
	@JavascriptInterface
	public void downpause(String param){
		Logger.logDebug("down", "downpause:" + param);
		downMsg(MSG_DOWNLOAD_PAUSE, param, "");
	}
	
	@JavascriptInterface
	public void downinstall(String param){
		Logger.logDebug("down", "downinstall:" + param);
		downMsg(MSG_DOWNLOAD_INSTALL, param, "");
	}
	
	@JavascriptInterface
	public void downopen(String param){
		Logger.logDebug("down", "downopen:" + param);
		downMsg(MSG_DOWNLOAD_OPEN, param, "");
	}
	
	@JavascriptInterface
	public void initdownstatus(String param){
		Logger.logDebug("down", "initdownstatus:" + param);
		downMsg(MSG_DOWNLOAD_INITSTATUS, param, "");
	}
	
	@JavascriptInterface
	public void opendjq(String param){
		Logger.logDebug("test", "opendjq:" + param);
		// Unlike the download calls, this and the later methods put the raw string in msg.obj
		// rather than in a Bundle.
		mHandler.obtainMessage(MSG_OPENDJQ, param).sendToTarget();
	}
	
	@JavascriptInterface
	public void openuc(String param){
		Logger.logDebug("test", "openuc:" + param);
		mHandler.obtainMessage(MSG_OPENUC, param).sendToTarget();
	}
	
	@JavascriptInterface
	public void getBy(String param) {
		Logger.logDebug("test", "getBy:" + param);
		// getBy, getByCustom and getOrderByAdmin differ only in their what codes 15, 16 and 17,
		// and each passes its parameter unchanged.
		mHandler.obtainMessage(MSG_PICKGIFT,param).sendToTarget();
	}
	
	@JavascriptInterface
	public void getByCustom(String param) {
		Logger.logDebug("test", "会长上传礼包:" + param);
		mHandler.obtainMessage(MSG_PICKGIFTADMIN,param).sendToTarget();
	}
	
	@JavascriptInterface
	public void getOrderByAdmin(String param){
		Logger.logDebug("test", "会长预约礼包:" + param);
		mHandler.obtainMessage(MSG_GIFT_ORDER,param).sendToTarget();
	}
	
	@JavascriptInterface
	public void gamesearch(){ //游戏搜索
		Logger.logDebug("test", "gamesearch....");
		// This call takes no argument, so the message carries only MSG_TOGAMESEARCH.
		mHandler.obtainMessage(MSG_TOGAMESEARCH).sendToTarget();
	}
	
	@JavascriptInterface
	public void openUrl(String url) {
		Logger.logDebug("test", "openurl:" + url);
		mHandler.obtainMessage(MSG_OPENURL, url).sendToTarget();
	}
	
	@JavascriptInterface
	public void openTipDialog(String msg){
		Logger.logDebug("test", "openTipDialog.msg:" + msg);
		// The dialog text arrives as msg.obj, exactly as the page sent it.
		mHandler.obtainMessage(MSG_OPEN_TIP_DIALOG, msg).sendToTarget();
	}
}
