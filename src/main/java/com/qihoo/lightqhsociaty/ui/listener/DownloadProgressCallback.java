/*
 * Keeps one client package download's ClientDownloadInfo record and its row's TextView and
 * ProgressWheelEx in step. Each override sets a status, saves the record through
 * ClientDownloadInfoDao and redraws the row through GameRoleView, so the stored and shown states
 * move together. Status 2 goes with the downloading view, 3 with the paused view, 4 with a valid
 * archive and 1 with a reset record. A finished file is checked with AppUtils.isArchiveValid
 * before installing. An invalid file goes through handleInvalidPackage, which
 * InstallResultCallback also calls.
 */
package com.qihoo.lightqhsociaty.ui.listener;

import android.content.Context;
import android.widget.TextView;

import com.qihoo.lightqhsociaty.data.ClientDownloadInfoDao;
import com.qihoo.lightqhsociaty.entity.ClientDownloadInfo;
import com.qihoo.lightqhsociaty.role.GameRoleView;
import com.qihoo.lightqhsociaty.ui.widget.ProgressWheelEx;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;

import java.io.File;

public class DownloadProgressCallback extends com.d.a.c.a.d
{
    private Context context;
    ClientDownloadInfo downloadInfo;
    private TextView textView;
    private ProgressWheelEx progressWheel;

    public DownloadProgressCallback(ClientDownloadInfo downloadInfo2, TextView textView2, ProgressWheelEx progressWheel2, Context context2)
    {
        this.downloadInfo = downloadInfo2;
        this.textView = textView2;
        this.progressWheel = progressWheel2;
        this.context = context2;
    }

    @Override
    public void a(long total, long current, boolean uploading)
    {
        // Progress is stored as a whole percent computed in doubles. For example, total 200 and
        // current 50 gives 50 * 1.0 / 200 * 100 = 25, where long division would have given 0.
        downloadInfo.setProgress((int) (current * 1.0D / total * 100));
        // The record is saved on every call here, so a restored row shows the latest percent.
        ClientDownloadInfoDao.saveDownloadInfo(this.downloadInfo);
        if (this.textView != null) {
            if (this.progressWheel != null)
                GameRoleView.showDownloading(this.textView, this.progressWheel, this.downloadInfo);
        }
    }

    @Override
    public void a(com.d.a.b.b exception, String error)
    {
        Logger.logDebug("test", "fdl.s:" + error);
        // Even on this error path, a file that is already a valid archive counts as complete:
        // status 4, progress set to 1, and the record saved.
        if ((context != null) && (AppUtils.isArchiveValid(context,downloadInfo.getFilePath()))) {
            downloadInfo.setStatus(4);
            downloadInfo.setProgress(1);
            ClientDownloadInfoDao.saveDownloadInfo(downloadInfo);

            if (textView != null && progressWheel!=null) {
                // Installation on this path is started only when both views are present.
                GameRoleView.bindClientState(context, textView, progressWheel, downloadInfo);
                //安装软件
                AppUtils.installPackage(context, downloadInfo.getFilePath());
            }
        }else{
            // Otherwise the error text is toasted and the record saved with status 3 and redrawn
            // as paused.
            UiUtils.showToast(context, "error:" + error);
            downloadInfo.setStatus(3);
            ClientDownloadInfoDao.saveDownloadInfo(downloadInfo);
            if (textView != null) {
                if (progressWheel != null)
                    GameRoleView.showPaused(this.textView, this.progressWheel, this.downloadInfo);
            }
        }
    }

    @Override
    public void a(com.d.a.c.h responseInfo)
    {
        Logger.logDebug("test", "fdl.success.");
        // The archive is checked again before any install, so an invalid file never reaches
        // installApk from here.
        if (AppUtils.isArchiveValid(context,downloadInfo.getFilePath())) {
            this.downloadInfo.setStatus(4);
            ClientDownloadInfoDao.saveDownloadInfo(downloadInfo);
            if ((context != null) && (textView != null) && (downloadInfo != null))
                GameRoleView.bindClientState(context, textView, progressWheel, downloadInfo);

            // InstallResultCallback sends any invalid-file report from installApk back to
            // handleInvalidPackage for this same record.
            AppUtils.installApk(context, downloadInfo.getFilePath(),new InstallResultCallback(DownloadProgressCallback.this));

        }else{
            handleInvalidPackage(downloadInfo);
            if (textView != null) {
                if (progressWheel != null)
                    GameRoleView.showDownloadButton(this.textView, this.progressWheel);
            }
        }
    }

    public void handleInvalidPackage(ClientDownloadInfo downloadInfo) {
        UiUtils.showToast(context,"无效的安装包");
        File invalidFile = new File(downloadInfo.getFilePath());
        // The file is deleted only if a regular file exists at the path. After that the record is
        // reset to status 1 and progress 0, and the download button is shown.
        if (invalidFile.isFile() && invalidFile.exists()) {
            invalidFile.delete();
        }
        downloadInfo.setStatus(1);
        downloadInfo.setProgress(0);
        ClientDownloadInfoDao.saveDownloadInfo(downloadInfo);

        if (textView != null && progressWheel!=null) {
            GameRoleView.showDownloadButton(textView, progressWheel);
        }
    }

    @Override
    public void b()
    {
        Logger.logDebug("test", "fdl.onStart");
        // This override records status 2 before the downloading view is drawn.
        this.downloadInfo.setStatus(2);
        ClientDownloadInfoDao.saveDownloadInfo(this.downloadInfo);
        if (this.textView != null) {
            if (this.progressWheel != null)
                GameRoleView.showDownloading(this.textView, this.progressWheel, this.downloadInfo);
        }
    }

    @Override
    public void c()
    {
        Logger.logDebug("test", "fdl.cancelled");
        // This override records status 3, the same status the error path uses, and shows the
        // paused view.
        this.downloadInfo.setStatus(3);
        ClientDownloadInfoDao.saveDownloadInfo(this.downloadInfo);
        if (this.textView != null) {
            if (this.progressWheel != null)
                GameRoleView.showPaused(this.textView, this.progressWheel, this.downloadInfo);
        }
    }
}
