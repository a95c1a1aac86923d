/*
 * Loads a room's member list from the gRPC chat service in the background and shows its first
 * page. The worker thread hands the reply's users to the activity's fillMembers; the UI thread
 * then reads members, copies at most pageSize of them into unusedList and binds a new
 * MemberInviteAdapter, leaving later pages to MemberLoadMoreListener.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;

import com.qihoo.lightqhsociaty.ui.adapter.MemberInviteAdapter;
import com.qihoo.lightqhsociaty.util.Logger;

import java.util.ArrayList;
import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

class MemberListTask
  extends AsyncTask<Map, Void, Integer>
{
  final RoomMemberActivity activity;
  
  MemberListTask(RoomMemberActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  protected Integer doInBackground(Map... params)
  {
    try
    {
      ChatServiceGrpc.ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(this.activity.channel);
      GameUnionChatProto.GetRoomUserListRequest.Builder builder = GameUnionChatProto.GetRoomUserListRequest.newBuilder();
      builder.setUserId(Long.parseLong((String) params[0].get("userid")));
      builder.setRoomId(this.activity.roomId);
      GameUnionChatProto.RoomUserListReply reply = stub.getRoomUserList(builder.build());
      // Runs on the worker thread before errno is checked, so users are passed on even for an
      // error reply.
      this.activity.fillMembers(reply.getUsersList());
      int errno = reply.getErrno();
      return Integer.valueOf(errno);
    }
    catch (Exception e)
    {
      Logger.logException("MemberActivity", e);
    }
    // -1 marks an exception, so no page is shown; the progress indicator is dismissed either way.
    return Integer.valueOf(-1);
  }
  
  @Override
  protected void onPostExecute(Integer result)
  {
    this.activity.dismissProgress();
    if (result.intValue() == 0)
    {
      // Only the first page is shown; later pages are appended on load more
      if (this.activity.members.size() > this.activity.pageSize) {
        // With pageSize 20 and 45 members the first 20 are shown; copying into a new list keeps
        // later appends from writing through a subList view into members.
        this.activity.unusedList = new ArrayList<>(this.activity.members.subList(0, this.activity.pageSize));
      } else {
        this.activity.unusedList = new ArrayList<>(this.activity.members);
      }
      this.activity.roomHelper = new MemberInviteAdapter(this.activity, this.activity.unusedList);
      this.activity.listView.setAdapter(this.activity.roomHelper);
    }
  }
  
  @Override
  protected void onPreExecute() {}
}
