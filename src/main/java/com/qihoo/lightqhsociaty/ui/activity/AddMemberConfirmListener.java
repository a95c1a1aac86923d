package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

import com.qihoo.lightqhsociaty.entity.GameDetail;

/**
 * Invites the dialog's member into the room: the member's logo field holds the user id and its
 * name the nickname. The dialog is closed by AddMemberTask once the reply is in.
 */
class AddMemberConfirmListener implements View.OnClickListener {
    final AddMemberDialog dialog;

    AddMemberConfirmListener(AddMemberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        GameDetail member = (GameDetail) dialog.activity.members.get(dialog.position);
        dialog.activity.addMember(member.getLogo(), member.getName());
    }
}
