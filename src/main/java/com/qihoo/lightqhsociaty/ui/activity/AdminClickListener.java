/*
 * Click handler for the dialog's admin entry: passes the room label, the room id and the dialog's
 * current admin flag to the activity's updateMemberFlag, then closes the dialog.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

//提升为管理员/解除管理员权限
class AdminClickListener implements View.OnClickListener {
    AdminClickListener(RoomMemberDialog dialog) {
        this.dialog  = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.activity.updateMemberFlag(dialog.activity.roomLabel, dialog.activity.roomId, dialog.adminFlag);
        dialog.dismiss();	
    }

	final RoomMemberDialog dialog;
}
