/*
 * Fetches a room's user list from the gRPC chat service in the background so the room activity can
 * update its admin ids. doInBackground returns the reply's errno, or -1 when an exception is
 * thrown.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;

import com.qihoo.lightqhsociaty.util.Logger;

import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

class RoomInfoTask
  extends AsyncTask<Map, Void, Integer>
{
  final RoomActivity activity;
  
  RoomInfoTask(RoomActivity activity)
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
      // Called on the worker thread with the users of any reply, including one with a non-zero
      // errno.
      this.activity.updateAdminIds(reply.getUsersList());
      int errno = reply.getErrno();
      return Integer.valueOf(errno);
    }
    catch (Exception e)
    {
      Logger.logException("RoomActivity", e);
    }
    return Integer.valueOf(-1);
  }
  
  @Override
  protected void onPostExecute(Integer result)
  {
    if (result.intValue() == 0) {}
  }
  
  @Override
  protected void onPreExecute() {}
}
