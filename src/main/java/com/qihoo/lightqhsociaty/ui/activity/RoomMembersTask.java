/*
 * Uploads a recorded voice file, then posts the voice message. The worker thread reads the file at
 * voicePath, Base64-encodes it and sends it through doUpload as content type 2; on a zero errno
 * the returned data becomes the pending message's voice url. The UI thread then calls
 * sendTextToServer with the same data.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;

import com.codec.util.Base64Encoder;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;

import java.io.File;
import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

class RoomMembersTask
  extends AsyncTask<Map, Void, GameUnionChatProto.CommonReply>
{
  final RoomActivity activity;
  
  RoomMembersTask(RoomActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  protected GameUnionChatProto.CommonReply doInBackground(Map... params)
  {
    try
    {
      ChatServiceGrpc.ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(this.activity.channel);
      GameUnionChatProto.DoUploadRequest.Builder builder = GameUnionChatProto.DoUploadRequest.newBuilder();
      builder.setUserId(Long.parseLong((String) params[0].get("userid")));
      builder.setContent(Base64Encoder.encode(AppUtils.readFileBytes(new File(this.activity.voicePath))));
      builder.setContentTypeValue(2);
      GameUnionChatProto.CommonReply reply = stub.doUpload(builder.build());
      // SendTextTask appends this url to the content for pending messages of type 2, so it is set
      // before the post.
      if (reply.getErrno() == 0) {
        this.activity.pendingMessage.setVoiceUrl(reply.getData());
      }
      return reply;
    }
    catch (Exception e)
    {
      Logger.logException("RoomActivity", e);
    }
    return null;
  }
  
  @Override
  protected void onPostExecute(GameUnionChatProto.CommonReply reply)
  {
    if ((reply != null) && (reply.getErrno() == 0)) {
      this.activity.sendTextToServer(reply.getData());
    }
  }
  
  @Override
  protected void onPreExecute() {}
}
