/*
 * Passed to installApk once a download succeeds; when the file at filePath is reported invalid,
 * deletes it if present, sets the game back to TYPE_1, marks softId not downloaded and redraws the
 * list, so the item offers a new download.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import com.qihoo.lightqhsociaty.entity.GameInfo;
import com.qihoo.lightqhsociaty.util.InvalidFileCallback;

import java.io.File;

class ApkDeleteOnStartCallback implements InvalidFileCallback {
    final GameDownloadCallback download;

    ApkDeleteOnStartCallback(GameDownloadCallback download) {
        this.download = download;
    }

    @Override
    public void onInvalidFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        download.game.type = GameInfo.TYPE_1;
        download.parent.adapter.downloadTask.markNotDownloaded(download.softId);
        download.parent.adapter.notifyDataSetChanged();
    }
}
