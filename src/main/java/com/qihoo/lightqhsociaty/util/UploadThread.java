/*
 * Runs one crash log upload off the calling thread: it finds the CrashLog directory beside the
 * app's files directory, zips the logs, posts the zip as the dump file part, and then removes the
 * zip and the logs.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class UploadThread extends Thread {
    final Context context;

    UploadThread(Context context) {
        super();
        this.context = context;
    }

    // Zips the crash logs, uploads the archive, then removes the archive and the logs.
    @Override
    public void run() {
        File crashLogDir = new File(context.getFilesDir().getParent(), "CrashLog");
        File zipFile = new File(crashLogDir, "CrashLog.zip");
        try {
            // Returning here still runs the finally block, which then has nothing to delete.
            if (!crashLogDir.exists() || !crashLogDir.isDirectory())
                return;
            if (CrashLogHelper.zipLogs(context, crashLogDir, zipFile)) {
                List<FormPart> fileNV = new ArrayList<FormPart>(1);
                fileNV.add(new FormPart("dump", zipFile.getAbsolutePath()));

                StringBuilder strUrl = new StringBuilder();
                strUrl.append("http://dump.example/upload_dump.php").append("?");
                // mid takes the form lightgh_<versionCode>_<uppercase MD5 hex of the device id>,
                // and the version code is appended once more right after it.
                strUrl.append("&mid=" + String.format("lightgh_%s_%s",
                        DeviceInfo.getVersionCode(context),
                        Md5Util.md5UpperHex("" + DeviceInfo.getDeviceId(context))));
                strUrl.append("" + DeviceInfo.getVersionCode(context));

                try {
                    String re=CrashLogHelper.postMultipart(strUrl.toString(), null, fileNV);
                    Logger.logDebug("BugReportHelper", "Upload crash log success! re=" + re);
                } catch (Exception e) {
                    Logger.logException("BugReportHelper", e);
                }
            }
        } finally {
            // Cleanup runs whether the upload succeeded, failed or returned null, so each set of
            // logs is sent at most once and never retried.
            try {
                if (zipFile.exists()) {
                    zipFile.delete();
                }
               CrashLogHelper.deleteCrashLogs(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
