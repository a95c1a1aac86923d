/*
 * Update-dialog buttons for StartActivity: the positive button retries checkUpdateAndInit, the
 * negative button finishes the activity, and other buttons are ignored.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.DialogInterface;

import com.qihoo.lightqhsociaty.util.DialogButtonCallback;

class StartUpdateDialogListener implements DialogButtonCallback {
    StartUpdateDialogListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                // With no network the positive button does nothing, so the retry is skipped rather
                // than run.
                if (activity.isNetworkAvailable()) {
                    activity.checkUpdateAndInit();
                }

                break;
            }

            case DialogInterface.BUTTON_NEGATIVE:
                activity.finish();

                break;
        }
    }

    final StartActivity activity;
}
