/*
 * Click handler for the mute entry: calls setMemberRole with the room label, the value 2, the room
 * id and the dialog's current mute flag, then closes the dialog.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

//禁言/解除禁言
class MuteClickListener implements View.OnClickListener {
    MuteClickListener(RoomMemberDialog dialog) {
        this.dialog  = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.activity.setMemberRole(dialog.activity.roomLabel, 2, dialog.activity.roomId, dialog.muteFlag);
        dialog.dismiss();	
    }

	final RoomMemberDialog dialog;
}
