package com.qihoo.lightqhsociaty.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.DialogButtonCallback;

/**
 * Exit-dialog buttons for StartActivity. The positive button opens FansActivity and finishes the
 * start screen; the negative button logs out and kills the app's process; other buttons do
 * nothing.
 */
class StartExitDialogListener implements DialogButtonCallback {
    StartExitDialogListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                Intent intent = new Intent(activity, FansActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            }

            case DialogInterface.BUTTON_NEGATIVE:
                // Logout must come first, because killProcess ends the process and nothing after
                // it runs.
                AccountManager.logout(activity.getApplicationContext());
                Process.killProcess(Process.myPid());
                break;
        }
    }
    
    final StartActivity activity;
}
