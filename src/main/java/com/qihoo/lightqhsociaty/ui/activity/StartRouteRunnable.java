/*
 * Picks StartActivity's next step when run: a fans status of exactly 2 calls routeAfterLogin, and
 * any other value calls goToMain.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.fans.FansGroupHelper;

class StartRouteRunnable implements Runnable {
    StartRouteRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (FansGroupHelper.getFansStatus(activity) == 2) {
            activity.routeAfterLogin();
        } else {
            activity.goToMain();
        }
    }
    
    final StartActivity activity;
}
