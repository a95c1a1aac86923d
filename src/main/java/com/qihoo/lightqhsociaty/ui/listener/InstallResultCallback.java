/*
 * Passes an invalid-file report from the installer back to the owning DownloadProgressCallback,
 * which deletes the package and resets that record and its views.
 */
package com.qihoo.lightqhsociaty.ui.listener;

import com.qihoo.lightqhsociaty.util.InvalidFileCallback;

class InstallResultCallback implements InvalidFileCallback{
    final DownloadProgressCallback owner;

    InstallResultCallback(DownloadProgressCallback downloadProgressCallback){
        this.owner = downloadProgressCallback;
    }

    @Override
    public void onInvalidFile(String fileName) {
        // The reported fileName is not used; the owner's own record decides which file is removed.
        owner.handleInvalidPackage(owner.downloadInfo);
    }
}
