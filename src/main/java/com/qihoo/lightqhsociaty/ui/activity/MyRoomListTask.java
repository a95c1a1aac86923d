/*
 * Fetches the rooms the user has joined from the chat service, off the main thread. The caller
 * passes a map whose "userid" entry is parsed as the user id. The request also carries the union
 * id taken from the channel suffix and goes through a blocking stub on the activity's channel. A
 * successful reply reaches the main thread as message 3 on the activity's handler, not through
 * onPostExecute.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;
import android.os.Message;

import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.GetMyRoomListRequest;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.MyRoomListReply;

import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;

class MyRoomListTask extends
        AsyncTask<Map<String, String>, String, Integer> {

    private final GHJutuanActivity activity;

    MyRoomListTask(GHJutuanActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    protected Integer queryMyRoomList(Map<String, String>... params) {
        // Stays -1 if parsing or the remote call throws, and in that case no message is sent.
        Integer errno = -1;
        try {
            ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(activity.channel);
            GetMyRoomListRequest.Builder builder = GetMyRoomListRequest
                    .newBuilder();
            // Long.parseLong throws on a missing or non-numeric "userid" entry, which ends in the
            // catch below.
            builder.setUserId(Long.parseLong(params[0].get("userid")));
            builder.setUnionId(Integer.parseInt(AppUtils.getChannelSuffix(activity.context)));
            MyRoomListReply reply = stub.getMyRoomList(builder.build());
            errno = reply.getErrno();
            if (errno == 0) {
                // Sending from the background thread works because the Handler queues the message
                // for its own looper, where JutuanHandler updates the views.
                Message msg = new Message();
                msg.what = 3;
                msg.obj = reply;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            Logger.logException("GHJutuanActivity", e);
        }
        return errno;
    }

    protected void handleMyRoomListResult(Integer errno) {
        if (errno == 0) {

        }
    }

    @Override
    protected Integer doInBackground(Map<String, String>... params) {
        return queryMyRoomList(params);
    }

    @Override
    protected void onPostExecute(Integer errno) {
        handleMyRoomListResult(errno);
    }

}
