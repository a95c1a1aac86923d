/*
 * Thread that runs ModifyPersonActivity.saveProfile() off the calling thread, so the save does not
 * block the UI.
 */
package com.qihoo.lightqhsociaty.ui.activity;

class SyncProfileThread extends Thread {
    final ModifyPersonActivity activity;

    SyncProfileThread(ModifyPersonActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveProfile();
    }
}
