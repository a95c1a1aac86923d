/*
 * Decides, when a member row is tapped, whether the current user may act on that member and, if
 * so, opens the activity's dialog with two per-room, per-member preference values. The tapped
 * member's id is stored in roomLabel before the check. Rooms of type 1 take members from
 * allMembers and allow only the owner; other rooms take them from the paged unusedList and allow
 * the owner, or an admin for role 0 members. Neither the signed-in user nor the union's own user
 * id can be acted on.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.lightqhsociaty.entity.GameDetail;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.chat.MemberItem;
import com.qihoo.lightqhsociaty.util.PrefsHelper;
import com.qihoo.lightqhsociaty.uc.AccountManager;

class MemberItemClickListener2
  implements AdapterView.OnItemClickListener
{
  final RoomMemberActivity activity;
  
  MemberItemClickListener2(RoomMemberActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The list has a header row, so shift the position by one
    int index;
    // For example position 3 gives index 2; position 0 is clamped to index 0.
    if (position > 0) {
      index = position - 1;
    } else {
      index = 0;
    }
    if (this.activity.roomType == 1)
    {
      // The GameDetail logo value serves here as the member's user id and is parsed as a long
      // below.
      this.activity.roomLabel = ((GameDetail) this.activity.allMembers.get(index)).getLogo();
      if ((Long.parseLong(this.activity.roomLabel) != Long.parseLong(AccountManager.getInstance(this.activity.context).userId)) && (UnionInfo.getInstance().getUserId() != Long.parseLong(this.activity.roomLabel)) && (this.activity.isOwner))
      {
        // Keys are a letter, the room id, an underscore and the member id, e.g. room r9 and member
        // 42 give Yr9_42.
        String yValue = PrefsHelper.getConfigValue(this.activity.context, "Y" + this.activity.roomId + "_" + this.activity.roomLabel);
        String aValue = PrefsHelper.getConfigValue(this.activity.context, "A" + this.activity.roomId + "_" + this.activity.roomLabel);
        this.activity.showDialog(index, yValue, aValue);
      }
    }
    else
    {
      this.activity.roomLabel = "" + ((MemberItem) this.activity.unusedList.get(index)).getUserId();
      // Here an admin may act only on plain members (role 0), while the owner may act on any other
      // user.
      if ((Long.parseLong(this.activity.roomLabel) != Long.parseLong(AccountManager.getInstance(this.activity.context).userId)) && (UnionInfo.getInstance().getUserId() != Long.parseLong(this.activity.roomLabel)) && (((this.activity.isAdmin) && (this.activity.roomType != 1) && (((MemberItem) this.activity.unusedList.get(index)).getRole() == 0)) || (this.activity.isOwner)))
      {
        String yValue = PrefsHelper.getConfigValue(this.activity.context, "Y" + this.activity.roomId + "_" + this.activity.roomLabel);
        String aValue = PrefsHelper.getConfigValue(this.activity.context, "A" + this.activity.roomId + "_" + this.activity.roomLabel);
        this.activity.showDialog(index, yValue, aValue);
      }
    }
  }
}
