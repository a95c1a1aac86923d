/*
 * Click handler that asks the activity to remove the member through leaveRoom with the room label
 * and id, then closes the dialog.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

class KickClickListener implements View.OnClickListener {
    KickClickListener(RoomMemberDialog dialog) {
        this.dialog  = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.activity.leaveRoom(dialog.activity.roomLabel, dialog.activity.roomId);
        dialog.dismiss();	
    }

	final RoomMemberDialog dialog;
}
