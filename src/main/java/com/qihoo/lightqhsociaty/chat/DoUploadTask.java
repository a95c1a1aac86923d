/*
 * First step of sending an image message. It reads the picture named by currentMessage's content
 * URI, scales it through the adapter, encodes it as PNG and then Base64, and uploads it. On errno
 * 0 the reply data is stored as the message's upload data and a DoPostTask is started to post the
 * message itself. Otherwise, or after an exception, the message is marked failed (status 1) and
 * the list is redrawn.
 */
package com.qihoo.lightqhsociaty.chat;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.CommonReply;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.DoUploadRequest;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.DoUploadRequest.Builder;

import com.codec.util.Base64Encoder;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;

class DoUploadTask extends AsyncTask<Map, Void, Integer> {
    final ChatMsgViewAdapter chatAdapter;

    DoUploadTask(ChatMsgViewAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

    protected Integer doInBackground(Map... params) {
        Integer result;
        try {
            ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(this.chatAdapter.channel);
            Builder request = DoUploadRequest.newBuilder();
            request.setUserId(this.chatAdapter.currentMessage.getUserId());
            Uri uri = Uri.parse(this.chatAdapter.currentMessage.getContent());
            Bitmap bitmap = AppUtils.getBitmapFromUri(this.chatAdapter.context, uri);
            // Scaling happens before PNG encoding, so the uploaded bytes are those of the
            // adapter's scaleBitmap result.
            bitmap = this.chatAdapter.scaleBitmap(bitmap);
            byte[] bitmapdata = AppUtils.bitmapToPng(bitmap);
            request.setContent(Base64Encoder.encode(bitmapdata));
            request.setContentTypeValue(this.chatAdapter.currentMessage.getContentType());
            CommonReply rep = stub.doUpload(request.build());
            if (rep.getErrno() == 0) {
                this.chatAdapter.currentMessage.setUploadData(rep.getData());
            }
            // Only 0 leads on to the post step; any server errno and the -1 from the catch path
            // are treated alike as failure.
            return Integer.valueOf(rep.getErrno());
        } catch (Exception e) {
            Logger.logException("ChatMsgViewAdapter", e);
            result = Integer.valueOf(-1);
        }
        return result;
    }

    protected void onPostExecute(Integer result) {
        if (result.intValue() == 0) {
            // The post runs as a separate task that starts after this one finishes, so the two
            // background steps share currentMessage one after the other.
            new DoPostTask(this.chatAdapter).execute(new Map[0]);
        } else {
            this.chatAdapter.currentMessage.setSendStatus(1);
            this.chatAdapter.notifyDataSetChanged();
        }
    }
}
