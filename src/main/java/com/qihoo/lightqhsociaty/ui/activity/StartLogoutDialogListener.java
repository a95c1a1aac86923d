/*
 * Whichever button is pressed, logs the current account out through the application context and
 * finishes StartActivity; the which argument is not read.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.DialogInterface;

import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.DialogButtonCallback;

class StartLogoutDialogListener implements DialogButtonCallback {
    StartLogoutDialogListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(DialogInterface dialog, int which) {
        AccountManager.logout(activity.getApplicationContext());
        activity.finish();
    }

    final StartActivity activity;
}
