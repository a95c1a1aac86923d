/*
 * Static glue between page JSON, the download machinery and the WebView, which is updated by
 * running App.execdowncmd(id, progress, status). Each call opens its own DownloadDao over the
 * shared records. startDownload hands the dao, the chosen path and the page to a DownloadCallback
 * and stores the returned task in DownloadManager2 under soft_id; cancelDownload later looks it up
 * there. syncDownloadStatus replays stored state for a list of apps.
 */
package com.qihoo.lightqhsociaty.download2;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.qihoo.lightqhsociaty.download.DownloadEvents;
import com.qihoo.lightqhsociaty.download.DownloadManager2;
import com.qihoo.lightqhsociaty.entity.ArticleInfo;
import com.qihoo.lightqhsociaty.entity.IdRegistry;
import com.qihoo.lightqhsociaty.entity.PairInfo;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.DownloadDao;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadHelper {

	static void doNothing(WebView wv, int progress, String message) {

	}

	/**
	 * 获取需要保存文件的路径，已有记录且文件存在时沿用记录中的路径
	 * @param context 上下文
	 * @param downloadDao 下载记录
	 * @param soft_id 要下载的app id
	 * @param url 下载地址
	 */
	public static String getDownloadFilePath(Context context, DownloadDao downloadDao, String soft_id, String url) {

		Logger.logDebug("down", "getDownloadFilePath,soft_id" + soft_id + ",url:" + url);

		String filePath = downloadDao.getFilePath(soft_id);
		// The recorded path is kept only if it is non-empty and names an existing regular file;
		// otherwise a name is derived from the url inside the app download directory.
		if (TextUtils.isEmpty(filePath) || !(new File(filePath).isFile())) {
			filePath = AppUtils.resolveApkFileName(AppConfig.ensureAppDir(AppConfig.downloadDir, context), url);
		}
		return filePath;
	}

	/***
	 * 获取app id와app package name으로 이루어진pairs들을 지적한다.
	 * @param json [{'softid':..., 'softpname':...}]형식
	 */
	public static List parseAppList(String json) {

		// Stays null if json is not an array. Because the list exists before the loop, an element
		// lacking softid or softpname ends parsing with the pairs read so far: two good entries
		// followed by a bad one give a list of two.
		List list = null;
		try {

			JSONArray apps = new JSONArray(json);
			list = new ArrayList();
			for (int i = 0; i < apps.length(); i++) {

				JSONObject app = apps.getJSONObject(i);
				String soft_id = app.getString("softid");
				String soft_pname = app.getString("softpname");
				PairInfo pairInfo = new PairInfo();
				pairInfo.setName(soft_id);
				pairInfo.setValue(soft_pname);

				list.add(pairInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}


	/**
	 * 다운로드개시
	 * @param context 上下文
	 * @param httpUtils HTTP工具对象
	 * @param soft_id app id
	 * @param name app名称
	 * @param package_name app package name
	 * @param url 다운로드url
	 * @param downloadEvents 다운로드イベント처리
	 * @param taskManager 다운로드task관리
	 * @param wv 메세지페쓰에 쓴다.
	 */
	public static void startDownload(Context context, com.d.a.a_2 httpUtils, String soft_id, String name, String package_name, String url, DownloadEvents downloadEvents, DownloadManager2 taskManager, WebView wv) {

		DownloadDao downloadDao = new DownloadDao(context);

		// Only a LOADING status blocks a start; any other status, including -1, proceeds, and
		// DownloadCallback.b() picks the record branch.
		int statue = downloadDao.getStatus(soft_id);
		if (statue == com.d.a.c.e.LOADING.a()) {
			UiUtils.showToast(context, "正在下载中");
			return;
		}

		String fileName = getDownloadFilePath(context, downloadDao, soft_id, url);

		Logger.logDebug("down", "startDownload.fileName:" + fileName);

		DownloadCallback callback = new DownloadCallback(downloadEvents, soft_id, downloadDao, context, wv, fileName, name, package_name, url, taskManager);

		// Storing the task under soft_id is what lets cancelDownload and DownloadCallback.b() find
		// and remove it.
		taskManager.put(soft_id, httpUtils.a(url, fileName, true, false, callback));
	}

	/**
	 * 安装软件
	 */
	public static void installApk(Context context, String soft_id, DownloadManager2 taskManager, WebView wv) {

		DownloadDao downloadDao = new DownloadDao(context);

		String path = downloadDao.getFilePath(soft_id);

		Logger.logDebug("download", "softid:" + soft_id);

		// A null or blank path means there is nothing to install, so the user is told and the page
		// entry is reset to 0/0.
		if (path == null || path.trim().length() == 0) {

			UiUtils.showToast(context, "无效的文件路径,softid:" + soft_id);
			execDownloadCmd(wv, soft_id, 0, 0);

			return;
		}

		AppUtils.installApk(context, path, new OpenFileCallback(wv, soft_id, taskManager, downloadDao));


	}

	/**
	 * Returns at once without a WebView; each item must be a PairInfo, with softid as name and
	 * softpname as value, as parseAppList builds.
	 */
	public static void syncDownloadStatus(Context context, List pairs, WebView wv) {
		if (wv == null) {
			return;
		}

		IdRegistry instance = IdRegistry.getInstance();
		DownloadDao downloadDao = new DownloadDao(context);
		for (Object object : pairs) {
			PairInfo pairInfo = (PairInfo) object;
			String name = pairInfo.getName();

			String soft_pname = pairInfo.getValue();
			// Packages present in IdRegistry are reported with progress 200 and skip the record
			// lookup.
			if (instance.contains(soft_pname)) {
				execDownloadCmd(wv, name, 200, 0);
				continue;
			}

			// 按下载记录中的状态码通知页面
			switch (downloadDao.getStatus(name)) {
				case 3:
					execDownloadCmd(wv, name, downloadDao.getProgress(name), 0);
					break;
				case 5:
					execDownloadCmd(wv, name, 100, 0);
					break;
				case 2:
					execDownloadCmd(wv, name, downloadDao.getProgress(name), 1);
					break;
				// -1 is what DownloadCallback treats as no record, so the entry resets to 0/0;
				// codes not listed send nothing.
				case -1:
					execDownloadCmd(wv, name, 0, 0);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * With a null WebView this only logs. Example: id 123, progress 40, status 1 loads
	 * javascript:App.execdowncmd(123,40,1).
	 */
	static void execDownloadCmd(WebView wv, String soft_id, int progress, int status) {

		Logger.logDebug("down", "execdowncmdJs.soft_id:" + soft_id + "," + "progress:" + progress + "," + "status:" + status + ",wv:" + wv);

		if (wv != null) {
			wv.loadUrl(String.format("javascript:App.execdowncmd(%s,%d,%d)", toJsArgument(soft_id), progress, status));
		}
	}

	private static String toJsArgument(String value) {
		if (value == null) {
			return "null";
		}
		if (value.matches("\\d+")) {
			return value;
		}
		StringBuilder sb = new StringBuilder("'");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.append('\'').toString();
	}

	/**
	 * 安装状态报告
	 *
	 * @param soft_id
	 * @param status  状态码（1、4）
	 */
	public static void reportInstallStatus(String soft_id, int status, WebView wv) {

		if (wv != null) {
			// Only status 1 (sent as 0) and 4 (sent as 100) reach the page; other codes are
			// ignored.
			switch (status) {

				case 1:
					execDownloadCmd(wv, soft_id, 0, 0);
					break;
				case 4:
					execDownloadCmd(wv, soft_id, 100, 0);
					break;
			}
		}

	}

	public static void reportProgress(String soft_id, int progress, WebView wv) {

		if (wv != null) {
			execDownloadCmd(wv, soft_id, progress, 1);
		}
	}

	public static void cancelDownload(String soft_id, DownloadManager2 taskManager) {

		// Nothing happens when no task is stored. Otherwise a() is called on the task, the
		// notifier marks soft_id paused and the entry is removed.
		com.d.a.c.c downloadTask = (com.d.a.c.c) taskManager.get(soft_id);
		if (downloadTask != null) {

			downloadTask.a();
			taskManager.getNotifier().markPaused(soft_id);
			taskManager.remove(soft_id);
		}
	}

	public static void releaseDownload(String soft_id) {

	}

	public static boolean isNotNull(Object obj, String method) {
		if (obj == null) {
			Logger.logDebug("test", method);
			return false;
		}
		return true;
	}

	public static ArticleInfo parseDownloadInfo(String json) {


		// Stays null unless the string parses and all four keys exist. softid maps to title,
		// softpname to author, softname to summary and url to coverUrl.
		ArticleInfo info = null;
		try {
			JSONObject download_json = new JSONObject(json);


			String soft_id = download_json.getString("softid");
			String soft_pname = download_json.getString("softpname");
			String soft_name = download_json.getString("softname");
			String url = download_json.getString("url");

			info = new ArticleInfo();
			info.setTitle(soft_id);
			info.setAuthor(soft_pname);
			info.setSummary(soft_name);
			info.setCoverUrl(url);


		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
}
