/*
 * Update listener for StartActivity. It keeps the base class's handling of an available update and
 * afterwards sets isNavigating on the start activity, which is held apart from the activity given
 * to the base class.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Activity;

import com.qihoo.lightqhsociaty.update.ActivityUpdateListener;
import com.qihoo.lightqhsociaty.update.UpdateInfo;

class StartUpdateChecker extends ActivityUpdateListener {
    StartUpdateChecker(StartActivity activity, Activity contextRef) {
        super(contextRef);
        activity2 = activity;
    }
    
    @Override
    public void onUpdateAvailable(UpdateInfo updateInfo) {
        super.onUpdateAvailable(updateInfo);
        activity2.isNavigating  = true;
    }
    
    final StartActivity activity2;
}
