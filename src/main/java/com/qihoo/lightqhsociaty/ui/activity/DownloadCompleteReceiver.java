/*
 * On each download-complete broadcast, reads the download id and passes it with MainActivity to
 * UiUtils to show a notification, then logs the id.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final MainActivity activity;

    DownloadCompleteReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the broadcast carries no id extra, -1 is used and still passed to the notification
        // call.
        long downloadId = intent.getLongExtra("extra_download_id", -1L);
        UiUtils.showDownloadNotification(this.activity, downloadId);
        Logger.logDebug("test", "完成了一个下载，id:" + downloadId);
    }
}
