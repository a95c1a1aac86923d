/*
 * On click, shows progress, calls setMemberRole with the user id at the dialog's position and role
 * 0, then dismisses the dialog.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

class SetRoleOptionListener implements View.OnClickListener {

    final MemberOptionsDialog dialog;

    SetRoleOptionListener(MemberOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.activity.showProgress(null, "加载中...");
        dialog.activity.setMemberRole(String.valueOf(dialog.activity.memberList
                .get(dialog.position).getUserId()), 0);
        dialog.dismiss();
    }
}
