/*
 * Click handler for the dialog's kick-from-guild entry. For rooms whose type is not 1 it first
 * calls leaveRoom; it then re-queries the room by label in every case and closes the dialog.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

//踢出公会/粉丝团
class ExitRoomClickListener implements View.OnClickListener {
    ExitRoomClickListener(RoomMemberDialog dialog) {
        this.dialog  = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.activity.roomType != 1) {
            dialog.activity.leaveRoom(dialog.activity.roomLabel, dialog.activity.roomId);
        }

        dialog.activity.queryRoom(dialog.activity.roomLabel);

        dialog.dismiss();	
    }

	final RoomMemberDialog dialog;
}
