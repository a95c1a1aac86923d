/*
 * Install-failure callback that hands a rejected package back to its DownloadClickListener for
 * cleanup.
 */
package com.qihoo.lightqhsociaty.role;

import android.content.Context;

import com.qihoo.lightqhsociaty.data.ClientDownloadInfoDao;
import com.qihoo.lightqhsociaty.util.InvalidFileCallback;

class InstallCallback implements InvalidFileCallback {

    final DownloadClickListener owner;
    final Context appContext;

    InstallCallback(DownloadClickListener owner, Context appContext) {
        this.owner = owner;
        this.appContext = appContext;
    }

    @Override
    public void onInvalidFile(String filePath) {
        // The filePath argument is not used; the record is reloaded by the listener's key instead.
        owner.handleInvalidPackage(appContext, ClientDownloadInfoDao.loadLatestDownloadInfo(owner.unionId));
    }

}
