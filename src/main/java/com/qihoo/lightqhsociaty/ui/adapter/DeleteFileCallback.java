/*
 * Handles an invalid file reported when the click listener installs a game already marked TYPE_4:
 * deletes the file, resets the game to TYPE_1, marks softId not downloaded and redraws the list.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import com.qihoo.lightqhsociaty.entity.GameInfo;
import com.qihoo.lightqhsociaty.util.InvalidFileCallback;

import java.io.File;

class DeleteFileCallback implements InvalidFileCallback {
    final GameDownloadClickListener parent;
    final GameInfo game;
    final String softId;

    DeleteFileCallback(GameDownloadClickListener parent, GameInfo game, String softId) {
        this.parent = parent;
        this.game = game;
        this.softId = softId;
    }

    @Override
    public void onInvalidFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        game.type = GameInfo.TYPE_1;
        // Unlike the two other invalid-file callbacks, this one also drops the softId task row
        // from gameDao.
        parent.gameDao.deleteTask(softId);
        parent.adapter.downloadTask.markNotDownloaded(softId);
        parent.adapter.notifyDataSetChanged();
    }
}
