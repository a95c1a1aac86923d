/*
 * Member option that shows a loading indicator, asks the activity to remove the member at the
 * dialog's position by user id, then dismisses the dialog.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

import com.qihoo.lightqhsociaty.chat.MemberItem;

class ExitRoomOptionListener implements View.OnClickListener {
    final OperatorOptionsDialog dialog;

    ExitRoomOptionListener(OperatorOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 踢出分社
        dialog.activity.showProgress((String) null, "加载中...");
        // The member is read from memberList at dialog.position when clicked, so that index must
        // still be valid.
        dialog.activity.removeMember(
                String.valueOf(((MemberItem) dialog.activity.memberList.get(dialog.position)).getUserId()));
        dialog.dismiss();
    }
}
