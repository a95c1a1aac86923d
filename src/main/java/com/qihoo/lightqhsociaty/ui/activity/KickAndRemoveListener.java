/*
 * On click, shows progress, calls removeMember and then loadRoomById with the user id of the
 * member at the dialog's position, then closes the dialog; both calls read memberList at the same
 * index.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

class KickAndRemoveListener implements View.OnClickListener {

    final MemberOptionsDialog dialog;

    KickAndRemoveListener(MemberOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.activity.showProgress(null, "加载中...");
        dialog.activity.removeMember(String.valueOf(dialog.activity.memberList
                .get(dialog.position).getUserId()));
        dialog.activity.loadRoomById(String.valueOf(dialog.activity.memberList
                .get(dialog.position).getUserId()));
        dialog.dismiss();
    }
}
