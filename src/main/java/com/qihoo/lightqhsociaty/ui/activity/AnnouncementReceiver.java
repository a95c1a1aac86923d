/*
 * Listens for announcement broadcasts and shows one only on the screen it targets. The "gonggao"
 * extra carries the text and the "activityName" extra names the screen. That name is compared with
 * the last dot-separated part of the owner activity's local class name.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AnnouncementReceiver extends BroadcastReceiver {
    final BaseAnnouncementActivity owner;

    public AnnouncementReceiver(BaseAnnouncementActivity baseAnnouncementActivity) {
        this.owner = baseAnnouncementActivity;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        String content = arg1.getStringExtra("gonggao");
        String activityName = arg1.getStringExtra("activityName");
        // Empty or missing text is ignored, and so is a missing activityName. For example, a local
        // class name "a.b.WJXActivity2" splits into three parts, and only an activityName of
        // "WJXActivity2" shows the dialog.
        if (content != null && !"".equals(content)) {
            String[] localActivity;
            // localActivity is assigned in the owner's onCreate, and this dereference relies on
            // that having run.
            localActivity = owner.localActivity.getLocalClassName()
                    .split("\\.");
            if (localActivity != null && localActivity.length > 0) {
                if (activityName != null) {
                    if (localActivity[localActivity.length - 1]
                            .equals(activityName)) {
                        owner.showAnnouncement(owner, content);
                    }
                }
            }
        }
    }

}
