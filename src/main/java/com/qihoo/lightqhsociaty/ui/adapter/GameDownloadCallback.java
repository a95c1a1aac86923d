/*
 * Keeps one game's download in step across three places: the GameInfo type the list draws, the
 * adapter's downloadTask marks, and the gameDao row for softId. b() creates or reuses the row and
 * shows a notification. The progress override updates all three and the notification. The success
 * and failure overrides settle the end state, then install the APK or clean up, and c() records a
 * final status. The notification id is always the row id for softId, so each method finds the same
 * notification through getRowId.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.content.ContentValues;
import android.support.v4.app.NotificationCompat;

import com.qihoo.lightqhsociaty.download.NotificationHelper;
import com.qihoo.lightqhsociaty.entity.GameInfo;
import com.qihoo.lightqhsociaty.ui.activity.MainActivity;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;

import java.io.File;

/**
 * 游戏下载回调
 */
class GameDownloadCallback extends com.d.a.c.a.d {
	final GameDownloadClickListener parent;
	final GameInfo game;
	final String softId;
	final String url;

	GameDownloadCallback(GameDownloadClickListener parent, GameInfo game, String softId, String url) {
		this.parent = parent;
		this.game = game;
		this.softId = softId;
		this.url = url;
	}

	@Override
	public void a(long total, long current, boolean isUploading) {
		// Fraction and percent come from the same ratio: current 512 of total 2048 gives 0.25 for
		// the list, and 25 for the stored progress and the notification.
		parent.adapter.downloadTask.setProgress(softId, (current * 1.0d / total)); // 刷新下载进度
		parent.gameDao.updateProgress(softId, (int) ((current * 1.0d / total) * 100)); // 更新数据库的下载情况
		parent.gameDao.updateStatus(softId, com.d.a.c.e.LOADING.a()); // 这里重新更新下载的状态
		Logger.logDebug("xutils", "游戏下载中，current:" + current + "," + game.getMonth());
		long id = parent.gameDao.getRowId(softId);
		NotificationCompat.Builder builder = NotificationHelper.getBuilder((int) id);
		// With no builder for this row id, a new notification is shown at 0 instead of an update.
		if (null != builder) {
			NotificationHelper.updateProgressNotification(builder, (int) id, (int) (((current * 100.0d) / total)),
					parent.adapter.context);
		} else {
			NotificationHelper.showNotification((int) id, 0, game.getMonth(), game.getLogo(), MainActivity.class,
                    parent.adapter.context);
		}
	}

	@Override
	public void a(com.d.a.b.b e, String s) {
		Logger.logDebug("xutils", "游戏下载失败，onFailure" + game.getMonth());
		NotificationHelper.cancelNotification((int) parent.gameDao.getRowId(softId), parent.adapter.context);
		// 判断已下载的文件是否有效
		if (AppUtils.isArchiveValid(parent.adapter.context, game.note)) {
			Logger.logDebug("xutils", "游戏下载失败，onFailure11" + game.getMonth());
			parent.gameDao.updateStatus(softId, com.d.a.c.e.SUCCESS.a());
			game.type = GameInfo.TYPE_4;
			parent.adapter.downloadTask.markDownloaded(softId);
			parent.adapter.notifyDataSetChanged();
		} else {
			Logger.logDebug("xutils", "游戏下载失败，onFailure22" + game.getMonth());
			// 下载失败
			parent.gameDao.updateStatus(softId, com.d.a.c.e.FAILURE.a());
			game.type = GameInfo.TYPE_5;
			parent.adapter.downloadTask.markFailed(softId);
			parent.adapter.notifyDataSetChanged();

			// 返回416时删除本地文件和下载记录
			if (e.a() == 416 && !AppUtils.isArchiveValid(parent.adapter.context, game.note)) {
				File file = new File(game.note);
				if (file.exists() && file.isFile()) {
					file.delete();
				}
				parent.gameDao.deleteTask(softId);
			}
		}
	}

	@Override
	public void a(com.d.a.c.h responseInfo) {
		// 刷新状态
		game.type = GameInfo.TYPE_4;
		parent.adapter.downloadTask.markDownloaded(softId);
		parent.adapter.notifyDataSetChanged();
		Logger.logDebug("xutils", "游戏下载成功onSuccess" + game.getMonth());
		NotificationHelper.cancelNotification((int) parent.gameDao.getRowId(softId), parent.adapter.context);
		parent.gameDao.updateStatus(softId, com.d.a.c.e.SUCCESS.a());
		parent.gameDao.updateProgress(softId, 100);
		// The field a of responseInfo is cast to File, and its absolute path, not game.note, is
		// what gets installed.
		File apkfile = (File) responseInfo.a;
		String path = apkfile.getAbsolutePath();
		AppUtils.installApk(parent.adapter.context, path, new ApkDeleteOnStartCallback(this)); // 自动安装apk文件
	}

	@Override
	public void b() {
		Logger.logDebug("xutils", "游戏下载开始1" + game.getMonth());
		int status = parent.gameDao.getStatus(softId);
		long id = 0;

		// 游戏下载为第一次: status==-1
		if (-1 == status) {
			ContentValues values = new ContentValues();
			values.put("filepath", game.note);
			values.put("status", com.d.a.c.e.LOADING.a());
			values.put("url", url);
			// Progress starts at 1 and the path is game.note, which onClick fills in before it
			// calls downloader.a.
			values.put("progress", 1);
			values.put("soft_id", softId);
			id = parent.gameDao.insertTask(values);
		} else if (status == com.d.a.c.e.SUCCESS.a()) { // 游戏下载为完成：status==SUCCESS
			game.type = GameInfo.TYPE_4;
			parent.adapter.downloadTask.markDownloaded(softId);
			parent.adapter.notifyDataSetChanged();
			Logger.logDebug("xutils", "游戏下载成功2" + game.getMonth());
			NotificationHelper.cancelNotification((int) parent.gameDao.getRowId(softId), parent.adapter.context);
			AppUtils.installApk(parent.adapter.context, game.note, new ApkDeleteOnSuccessCallback(this)); // 自动安装apk文件

			// 下载已完成，移除并取消该下载任务
			parent.adapter.downloadManager.remove(softId);
			game.target.a();
			return;
		} else {
			Logger.logDebug("xutils", "QITA3" + game.getMonth());
			parent.gameDao.updateStatus(softId, com.d.a.c.e.LOADING.a()); // 这里重新更新下载的状态
			id = parent.gameDao.getRowId(softId);
		}

		NotificationHelper.showNotification((int) id, 0, game.getMonth(), game.getLogo(), MainActivity.class,
                parent.adapter.context);
	}

	@Override
	public void c() {
		// The base c() runs first. Then a file that already validates is stored as SUCCESS and
		// anything else as FAILURE, while game.type is left unchanged.
		super.c();
		Logger.logDebug("xutils", "游戏下载取消" + game.getMonth());
		int status = com.d.a.c.e.FAILURE.a();
		if (AppUtils.isArchiveValid(parent.adapter.context, game.note)) {
			status = com.d.a.c.e.SUCCESS.a();
		}
		parent.gameDao.updateStatus(softId, status);
		NotificationHelper.cancelNotification((int) parent.gameDao.getRowId(softId), parent.adapter.context);
	}
}
