/*
 * Thread that runs ModifyPersonActivity.saveProfile() off the calling thread, so the save does not
 * block the UI.
 */
package com.qihoo.lightqhsociaty.ui.activity;

class BackSyncThread extends Thread {
    final ModifyPersonActivity activity;

    BackSyncThread(ModifyPersonActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveProfile();
    }
}
