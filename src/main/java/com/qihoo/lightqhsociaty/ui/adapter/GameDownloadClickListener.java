/*
 * Handles clicks on a list item's download button, reading the GameInfo from the view tag. An
 * installed game is launched. Otherwise the item's type decides: TYPE_2 pauses, TYPE_4 with a path
 * installs, and anything else starts or resumes a download whose handle is kept in the adapter's
 * downloadManager under the soft id. A new listener is built on every bind, so the shared
 * adapter's downloadManager is what lets a later click find a download started through an earlier
 * listener.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.entity.GameInfo;
import com.qihoo.lightqhsociaty.ui.widget.ProgressWheel;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.DownloadDao;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;

import java.io.File;

/**
 * 下载点击处理
 */
class GameDownloadClickListener implements View.OnClickListener {

	DownloadDao gameDao = null;
	final GameListAdapter adapter;
	com.d.a.a_2 downloader;
	ProgressWheel progressWheel;

	public GameDownloadClickListener(GameListAdapter adapter, Context context, ProgressWheel progressWheel) {
		this.adapter = adapter;
		downloader = new com.d.a.a_2();
		gameDao = new DownloadDao(adapter.context);
		this.progressWheel = progressWheel;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_listitem_downgame:
			Logger.logDebug("download", "点击了下载按钮");
			Object objTag = v.getTag();
			if (objTag instanceof GameInfo) {
				final GameInfo game = (GameInfo) objTag;
				if (game.enabled) {
					AppUtils.launchApp(adapter.context, game.getLogo()); // 启动应用
				} else {
					final String qhsoftId = game.getName();
					final String url = game.getDay();
					// This is null when no handle is stored for this id; the pause branch then
					// only changes the marks.
					game.target = (com.d.a.c.c) adapter.downloadManager.get(qhsoftId);

					if (game.type == GameInfo.TYPE_2) { // 当前正在下载状态，此时需要停止下载
						if (null != game.target) { // 当前target已经初始化，直接将其取消
							adapter.downloadManager.remove(qhsoftId);
							game.target.a(); // 停止下载
						}

						game.type = GameInfo.TYPE_3; // 暂停
						adapter.downloadTask.markPaused(qhsoftId);
						// 刷新UI
						adapter.notifyDataSetChanged();
						break;
					}

					// The SD card check comes after the pause branch, so pausing works without a
					// card.
					if (!AppUtils.isSdCardMounted()) {
						UiUtils.showToast(adapter.context, "未找到可用的sd卡");
						break;
					}

					// 已下载完成且有文件路径时直接安装
					if (game.type == GameInfo.TYPE_4 && !TextUtils.isEmpty(game.note)) {
						AppUtils.installApk(adapter.context, game.note, new DeleteFileCallback(this, game, qhsoftId));
						break;
					}

					game.type = GameInfo.TYPE_2; // 进入下载中的状态
					adapter.downloadTask.markDownloading(qhsoftId);

					// A path already set on game.note is kept as is, even if that file is gone.
					if (TextUtils.isEmpty(game.note)) {
						// 从数据库中查找文件路径
						String filePath = gameDao.getFilePath(qhsoftId);
						if (TextUtils.isEmpty(filePath) || !(new File(filePath).isFile())) {
							// 数据库中无有效路径时，按下载目录和下载地址生成文件名
							filePath = AppUtils.resolveApkFileName(AppConfig.ensureAppDir(AppConfig.downloadDir,
									adapter.context), game.getDay());
						}
						game.note = filePath; // 更新游戏文件的路径属性
					}
					Logger.logDebug("xutils", "game.filePath:" + game.note);

					// The returned handle replaces game.target and is stored so the pause branch
					// can cancel it.
					game.target = downloader.a(game.getDay(), game.note, true, false,
							new GameDownloadCallback(this, game, qhsoftId, url));
					adapter.downloadManager.put(qhsoftId, game.target);
					// 刷新UI
					adapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}
};
