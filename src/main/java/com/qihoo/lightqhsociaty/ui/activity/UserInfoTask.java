/*
 * Uploads the image of an outgoing message, then posts the message. The worker thread encodes
 * sentBitmap as PNG, Base64-encodes it and sends it through doUpload with the pending message's
 * type; on a zero errno it stores the returned data as the image url and calls sendTextToServer.
 * Any non-zero result, including -1 for an exception, marks the pending message failed and
 * refreshes the list on the UI thread.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;

import com.codec.util.Base64Encoder;
import com.qihoo.lightqhsociaty.chat.ChatMsgViewAdapter;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;

import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

class UserInfoTask
  extends AsyncTask<Map, Void, Integer>
{
  final RoomActivity activity;
  
  UserInfoTask(RoomActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  protected Integer doInBackground(Map... params)
  {
    try
    {
      ChatServiceGrpc.ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(this.activity.channel);
      GameUnionChatProto.DoUploadRequest.Builder builder = GameUnionChatProto.DoUploadRequest.newBuilder();
      builder.setUserId(Long.parseLong((String) params[0].get("userid")));
      builder.setContent(Base64Encoder.encode(AppUtils.bitmapToPng(this.activity.sentBitmap)));
      builder.setContentTypeValue(this.activity.pendingMessage.getType());
      GameUnionChatProto.CommonReply reply = stub.doUpload(builder.build());
      if (reply.getErrno() == 0)
      {
        this.activity.pendingMessage.setImageUrl(reply.getData());
        // sendTextToServer runs here on the worker thread, unlike RoomMembersTask, which calls it
        // from onPostExecute.
        this.activity.sendTextToServer(reply.getData());
      }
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
    if (result.intValue() != 0)
    {
      this.activity.pendingMessage.setStatus(1);
      if (this.activity.adapter != null)
      {
        this.activity.adapter.notifyDataSetChanged();
      }
      else
      {
        // Creates and binds the adapter on first use so the failed status can be shown.
        this.activity.adapter = new ChatMsgViewAdapter(this.activity, this.activity.messages, this.activity.channel, this.activity.token, this.activity.roomType, this.activity.isCreator, this.activity.isAdmin, this.activity.adminIds);
        this.activity.messageList.setAdapter(this.activity.adapter);
      }
    }
  }
  
  @Override
  protected void onPreExecute() {}
}
