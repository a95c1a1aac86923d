/*
 * Member option that shows a loading indicator, then calls setMemberRole with the user id of the
 * member at the dialog's position and the role value 1. It then dismisses the dialog.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

import com.qihoo.lightqhsociaty.chat.MemberItem;

class CancelOptionListener implements View.OnClickListener {
    final OperatorOptionsDialog dialog;

    CancelOptionListener(OperatorOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.activity.showProgress((String) null, "加载中...");
        // The user id is turned into a String with String.valueOf. dialog.position must still
        // index memberList when the click arrives.
        dialog.activity.setMemberRole(String.valueOf(
                ((MemberItem) dialog.activity.memberList.get(dialog.position)).getUserId()),
                1);
        dialog.dismiss();
    }
}
