/*
 * Member option that shows a loading indicator and calls removeMember with the user id of the
 * member at the dialog's position. It then calls loadRoomById with that same id string, read from
 * memberList again, and finally dismisses the dialog.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

import com.qihoo.lightqhsociaty.chat.MemberItem;

class ExitUnionOptionListener implements View.OnClickListener {
    final OperatorOptionsDialog dialog;

    ExitUnionOptionListener(OperatorOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 踢出公会
        dialog.activity.showProgress((String) null, "加载中...");
        dialog.activity.removeMember(
                String.valueOf(((MemberItem) dialog.activity.memberList.get(dialog.position)).getUserId()));
        dialog.activity.loadRoomById(
                String.valueOf(
                        ((MemberItem) dialog.activity.memberList.get(dialog.position)).getUserId()
                ));
        dialog.dismiss();
    }
}
