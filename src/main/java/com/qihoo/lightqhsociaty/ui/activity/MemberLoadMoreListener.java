/*
 * Handles the pull-to-load-more gesture on the member list. Rooms of type 1 page on the server:
 * the offset advances by pageSize and UnionApi is asked for that page with the activity as
 * callback. Other rooms page through members already loaded, appending the next slice to
 * unusedList and ending the refresh.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.util.AppUtils;

class MemberLoadMoreListener
  implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener
{
  final RoomMemberActivity activity;
  
  MemberLoadMoreListener(RoomMemberActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView)
  {
    if (this.activity.roomType == 1)
    {
      this.activity.pageOffset += this.activity.pageSize;
      UnionApi.getUnionPlayers(AppUtils.getChannelSuffix((Context) this.activity), this.activity.account.c, this.activity.account.d, this.activity.pageOffset, this.activity.pageSize, this.activity);
    }
    else if (this.activity.members.size() > this.activity.pageStart + this.activity.pageSize)
    {
      // Show the next page of the locally loaded members
      this.activity.pageStart += this.activity.pageSize;
      // With 45 members and pageSize 20: pageStart becomes 20 and rows 20 to 40 are added; next
      // time it becomes 40 and rows 40 to 45 are added; after that only the refresh ends.
      if (this.activity.members.size() > this.activity.pageStart + this.activity.pageSize) {
        this.activity.unusedList.addAll(this.activity.members.subList(this.activity.pageStart, this.activity.pageStart + this.activity.pageSize));
      } else {
        this.activity.unusedList.addAll(this.activity.members.subList(this.activity.pageStart, this.activity.members.size()));
      }
      this.activity.adapter.notifyDataSetChanged();
      this.activity.listView.onRefreshComplete();
    }
    else
    {
      this.activity.listView.onRefreshComplete();
    }
  }
}
