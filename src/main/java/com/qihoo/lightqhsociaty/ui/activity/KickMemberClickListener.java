/*
 * On click, shows progress, passes the user id found at the dialog's position in the activity's
 * memberList to removeMember as a string, then dismisses the dialog.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

class KickMemberClickListener implements View.OnClickListener {

    final KickMemberDialog dialog;

    KickMemberClickListener(KickMemberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        
        dialog.activity.showProgress(null, "加载中...");
        dialog.activity.removeMember(String.valueOf(dialog.activity.memberList
                .get(dialog.position).getUserId()));
        dialog.dismiss();
    }
}
