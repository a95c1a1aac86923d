/*
 * Restarts the app from the crash screen by opening StartActivity and finishing CrashActivity, so
 * back does not return to it.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Intent;
import android.view.View;

class RestartClickListener implements View.OnClickListener {
    final CrashActivity activity;

    RestartClickListener(CrashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, StartActivity.class);
        // CLEAR_TOP drops any activities above an existing StartActivity instead of stacking a
        // second copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
