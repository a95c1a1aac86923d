/*
 * Turns the download requests that page scripts send through LightWebCallNativeInterface into
 * calls on DownloadHelper, AppUtils and a shared download manager. The hosting Handler first calls
 * isHandledMessage to see whether a message's what code belongs here, then passes it to
 * handleMessage. handleMessage reads the "info" string that downMsg put in the message's Bundle
 * and dispatches on the code. All requests share one download manager and its notifier.
 */
package com.qihoo.lightqhsociaty.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.d.a.a_2;
import com.qihoo.lightqhsociaty.download.DownloadListener2;
import com.qihoo.lightqhsociaty.download.DownloadEvents;
import com.qihoo.lightqhsociaty.download.DownloadManager2;
import com.qihoo.lightqhsociaty.entity.ArticleInfo;
import com.qihoo.lightqhsociaty.download2.DownloadHelper;
import com.qihoo.lightqhsociaty.util.AppUtils;

import java.util.List;

/**
 * webview处理业务逻辑handler
 */
public class ActionMessageHandler {

	/***** Download ********/
	a_2 actionHelper = new a_2();
	/**
	 * Field initializers run in the order written, so downloadManager is already set when the next
	 * line asks it for its notifier.
	 */
	DownloadManager2 downloadManager = DownloadManager2.getInstance();
	DownloadEvents downloadState = downloadManager.getNotifier();

	private Context context;
	private WebView webView;

	/**
	 * This list must match the cases in handleMessage. A code missing here is never passed on, and
	 * a code added here without a case is accepted but does nothing.
	 */
	private int[] handledWhats = { LightWebCallNativeInterface.MSG_DOWNLOAD_INITSTATUS, LightWebCallNativeInterface.MSG_DOWNLOAD_START,
			LightWebCallNativeInterface.MSG_DOWNLOAD_PAUSE, LightWebCallNativeInterface.MSG_DOWNLOAD_INSTALL, LightWebCallNativeInterface.MSG_DOWNLOAD_OPEN };

	/**
	 * Each new handler adds its listener to the manager, and nothing in this class removes it
	 * again.
	 */
	public ActionMessageHandler(Activity context, WebView webView, DownloadListener2 downlistener) {
		this.context = context;
		this.webView = webView;
		downloadManager.addListener(downlistener);
	}

	/**
	 * 是否有处理该类消息
	 */
	public boolean isHandledMessage(Message msg) {
		// This is a linear scan over handledWhats. For example, what 6 (MSG_DOWNLOAD_PAUSE)
		// matches index 2 and returns true, while what 1 (MSG_MANAGEUSER) matches nothing and
		// returns false.
		boolean retu = false;
		int what = msg.what;
		int len = handledWhats.length;
		for (int i = 0; i < len; i++) {
			if (handledWhats[i] == what) {
				retu = true;
				break;
			}
		}
		return retu;
	}

	/**
	 * 处理消息
	 */
	public void handleMessage(Message msg) {
		// A what code with no case here passes through the switch without any effect.
		switch (msg.what) {
			case LightWebCallNativeInterface.MSG_DOWNLOAD_INITSTATUS: {
				// Here "info" holds a JSON app list. The status is synced to the WebView only when
				// the parsed list passes DownloadHelper.isNotNull.
				String jsoninfo = "" + msg.getData().getString("info");
				List infos = DownloadHelper.parseAppList(jsoninfo);
				if(DownloadHelper.isNotNull(infos, "")){
					DownloadHelper.syncDownloadStatus(this.context 
							, infos , this.webView);
				}
				break;
			}
			case LightWebCallNativeInterface.MSG_DOWNLOAD_START: {
				String jsoninfo = "" + msg.getData().getString("info");
				// Here "info" holds a single JSON record. Its title, summary, author and coverUrl
				// fields are passed to startDownload in that order, together with the shared
				// notifier and manager.
				ArticleInfo downloadInfo = DownloadHelper.parseDownloadInfo(jsoninfo);
				if(DownloadHelper.isNotNull(downloadInfo, "下载错误:未得到正确的下载信息")){
					DownloadHelper.startDownload(this.context 
							, actionHelper
							, downloadInfo.title
							, downloadInfo.summary
							, downloadInfo.author
							, downloadInfo.coverUrl
							, downloadState
							, downloadManager
							, this.webView);
				}
				break;
			}
			case LightWebCallNativeInterface.MSG_DOWNLOAD_PAUSE: {
				// For pause, "info" holds a software id. An empty id goes to releaseDownload with
				// an error text, and any other id is cancelled through the manager.
				String softId = "" + msg.getData().getString("info");
				if (TextUtils.isEmpty(softId)) {
					DownloadHelper.releaseDownload("无效的软件id");
				} else {
					DownloadHelper.cancelDownload(softId , this.downloadManager);
				}
				break;
			}
			case LightWebCallNativeInterface.MSG_DOWNLOAD_INSTALL: {
				// Install follows the same rule as pause: an empty id takes the error path, and
				// any other id is handed to installApk along with the manager and the WebView.
				String softId = "" + msg.getData().getString("info");
				if (TextUtils.isEmpty(softId)) {
					DownloadHelper.releaseDownload("无效的软件id");
				} else {
					DownloadHelper.installApk(this.context
							, softId
							, this.downloadManager
							, this.webView);
				}
				break;
			}
			case LightWebCallNativeInterface.MSG_DOWNLOAD_OPEN:
				// Unlike pause and install, this case passes the id to AppUtils.launchApp without
				// a TextUtils.isEmpty check.
				String softId = "" + msg.getData().getString("info");
				AppUtils.launchApp(this.context, softId);
				break;
		}
	}

}
