/*
 * Removes a user from a chat room over the gRPC chat service in the background, with the signed-in
 * account as the operating user and the activity's token as credential. On a zero errno it shows a
 * short success toast and closes the member screen; a non-zero errno or any exception leaves the
 * screen as it is.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.Logger;

import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

class ExitRoomTask2
  extends AsyncTask<Map, Void, GameUnionChatProto.CommonReply>
{
  final RoomMemberActivity activity;
  
  ExitRoomTask2(RoomMemberActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  protected GameUnionChatProto.CommonReply doInBackground(Map... params)
  {
    try
    {
      ChatServiceGrpc.ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(this.activity.channel);
      GameUnionChatProto.ExitRoomRequest.Builder builder = GameUnionChatProto.ExitRoomRequest.newBuilder();
      // Both ids must be numeric strings; a parse failure is caught below and yields a null reply.
      builder.setUserId(Long.parseLong((String) params[0].get("userid")));
      builder.setOpUserId(Long.parseLong(AccountManager.getInstance(this.activity.context).userId));
      builder.setRoomId((String) params[0].get("roomid"));
      builder.setAccessToken(this.activity.token);
      GameUnionChatProto.CommonReply reply = stub.exitRoom(builder.build());
      return reply;
    }
    catch (Exception e)
    {
      Logger.logException("MemberActivity", e);
    }
    return null;
  }
  
  @Override
  protected void onPostExecute(GameUnionChatProto.CommonReply reply)
  {
    // A null reply stands for a thrown exception, so it is checked before errno is read.
    if ((reply != null) && (reply.getErrno() == 0))
    {
      Toast.makeText(this.activity.context, "操作成功", 0).show();
      this.activity.finish();
    }
  }
  
  @Override
  protected void onPreExecute() {}
}
