/*
 * On click, shows progress, asks the activity to remove the member at the dialog's position by
 * user id, then dismisses; unlike KickAndRemoveListener it loads no room.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

class KickOptionListener implements View.OnClickListener {

    final MemberOptionsDialog dialog;

    KickOptionListener(MemberOptionsDialog dialog) {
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
