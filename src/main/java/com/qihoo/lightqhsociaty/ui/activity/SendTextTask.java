/*
 * Posts the room activity's pending chat message to the gRPC chat service and refreshes the
 * message list. On the worker thread, a zero errno marks the message sent with status 0 and the
 * server's message id and saves it to the chat database; anything else marks it failed with status
 * 1. The UI thread then refreshes the list, creating and binding the ChatMsgViewAdapter on first
 * use, and toasts the server's error text when there is one.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.lightqhsociaty.chat.ChatMsgViewAdapter;
import com.qihoo.lightqhsociaty.util.ChatDbManager;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo.lightqhsociaty.util.Logger;

import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

class SendTextTask
  extends AsyncTask<Map, Void, GameUnionChatProto.CommonReply>
{
  final RoomActivity activity;
  
  SendTextTask(RoomActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  protected GameUnionChatProto.CommonReply doInBackground(Map... params)
  {
    try
    {
      ChatServiceGrpc.ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(this.activity.channel);
      GameUnionChatProto.DoPostRequest.Builder builder = GameUnionChatProto.DoPostRequest.newBuilder();
      builder.setUserId(Long.parseLong((String) params[0].get("userid")));
      // Voice messages carry the uploaded voice url along with the text
      if (this.activity.pendingMessage.getType() == 2) {
        builder.setContent((String) params[0].get("content") + "&voice=" + this.activity.pendingMessage.getVoiceUrl());
      } else {
        builder.setContent((String) params[0].get("content"));
      }
      Logger.logDebug("RoomActivity", "content=" + builder.getContent());
      // The pending message's type is sent as content type, the same value that chose the content
      // form above.
      builder.setContentTypeValue(this.activity.pendingMessage.getType());
      builder.setRoomId(this.activity.roomId);
      builder.setNickname((String) params[0].get("nickname"));
      // No token is sent when it is empty or the string "0".
      if ((!TextUtils.isEmpty(this.activity.token)) && (!"0".equals(this.activity.token))) {
        builder.setAccessToken(this.activity.token);
      }
      GameUnionChatProto.CommonReply reply = stub.doPost(builder.build());
      Logger.logDebug("RoomActivity", reply.toString());
      if (reply.getErrno() == 0)
      {
        // The database copy is updated only after a zero errno, with the id the server returned.
        this.activity.pendingMessage.setMessageId(reply.getData());
        this.activity.pendingMessage.setStatus(0);
        ChatDbManager.updateChat(DatabaseUtil.getInstance(this.activity), this.activity.pendingMessage);
      }
      else
      {
        this.activity.pendingMessage.setStatus(1);
      }
      return reply;
    }
    catch (Exception e)
    {
      Logger.logException("RoomActivity", e);
      // A thrown exception also marks the message failed, but with a null reply onPostExecute
      // refreshes nothing.
      this.activity.pendingMessage.setStatus(1);
    }
    return null;
  }
  
  @Override
  protected void onPostExecute(GameUnionChatProto.CommonReply reply)
  {
    if ((reply != null) && (reply.getErrno() == 0))
    {
      if (this.activity.adapter != null)
      {
        this.activity.adapter.notifyDataSetChanged();
      }
      else
      {
        this.activity.adapter = new ChatMsgViewAdapter(this.activity, this.activity.messages, this.activity.channel, this.activity.token, this.activity.roomType, this.activity.isCreator, this.activity.isAdmin, this.activity.adminIds);
        this.activity.messageList.setAdapter(this.activity.adapter);
      }
    }
    // An error reply with an empty errmsg gets neither a toast nor a refresh here.
    if ((reply != null) && (reply.getErrno() != 0) && (!TextUtils.isEmpty(reply.getErrmsg())))
    {
      Toast.makeText(this.activity, reply.getErrmsg(), 0).show();
      if (this.activity.adapter != null)
      {
        this.activity.adapter.notifyDataSetChanged();
      }
      else
      {
        this.activity.adapter = new ChatMsgViewAdapter(this.activity, this.activity.messages, this.activity.channel, this.activity.token, this.activity.roomType, this.activity.isCreator, this.activity.isAdmin, this.activity.adminIds);
        this.activity.messageList.setAdapter(this.activity.adapter);
      }
    }
  }
  
  @Override
  protected void onPreExecute() {}
}
