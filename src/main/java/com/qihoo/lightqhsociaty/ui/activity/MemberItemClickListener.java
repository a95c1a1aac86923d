/*
 * Sends a tap on a member grid cell to an action chosen by the viewer's role. When the viewer is
 * owner or admin and type is not 1, the last cell opens AddMemberActivity with the room id, name
 * and token. Other cells open a dialog for any member except the viewer. Owners get
 * showStatusDialog for role 0 members and showMemberDialog for the rest, while admins get
 * showSelectDialog only for role 0 members.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.lightqhsociaty.uc.AccountManager;

class MemberItemClickListener implements AdapterView.OnItemClickListener {

    final MemberActivity activity;

    MemberItemClickListener(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // The last grid cell is the add cell: owners and admins invite players from it.
        if ((activity.isOwner || activity.isAdmin) && activity.type != 1
                && position == activity.memberList.size() - 1) {
            activity.startActivity(AddMemberActivity.createIntent(activity).putExtra("roomId", activity.roomId)
                    .putExtra("roomName", activity.roomName).putExtra("token", activity.token));
            return;
        }
        if (activity.isOwner && activity.type != 1) {
            // The last grid cell is not a member.
            if (position != activity.memberList.size() - 1) {
                // Comparing against the signed-in user's parsed id stops a tap on one's own cell
                // from opening any dialog; parseLong throws if that id is not numeric.
                if (activity.memberList.get(position).getUserId() != Long
                        .parseLong(AccountManager.getInstance(activity).userId)) {

                    // 根据该条目的用户角色弹出不同的操作框
                    if (activity.memberList.get(position).getRole() == 0) {
                        activity.showStatusDialog(position);
                    } else {
                        activity.showMemberDialog(position);
                    }
                }
            }
        } else if (activity.isAdmin && activity.type != 1) {
            if (position != activity.memberList.size() - 1) {
                if (activity.memberList.get(position).getUserId() != Long
                        .parseLong(AccountManager.getInstance(activity).userId)) {

                    if (activity.memberList.get(position).getRole() == 0) {
                        // 踢人
                        activity.showSelectDialog(position);
                    }
                }
            }
        }
    }
}
