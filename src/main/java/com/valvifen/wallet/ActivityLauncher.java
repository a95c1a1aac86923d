/*
 * Starts an activity for a result through the given activity, so that activity's own override of
 * startActivityForResult runs.
 */
package com.valvifen.wallet;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher {

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

}
