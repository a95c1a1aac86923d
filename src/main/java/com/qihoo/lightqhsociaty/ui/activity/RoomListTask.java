/*
 * Fetches the union's rooms from the chat service, off the main thread. The request carries the
 * union id taken from the channel suffix and the app ids that the activity's toUnionIds derives
 * from DataManager's items. It is sent through a blocking stub on the activity's channel. A reply
 * with errno 0 is posted to the activity's handler as message 1, where JutuanHandler filters,
 * sorts and shows the rooms.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;
import android.os.Message;

import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.GetRoomListRequest;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.GetRoomListRequest.Builder;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.RoomListReply;

import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;

class RoomListTask extends AsyncTask<Map<String, String>, String, Integer> {

    private final GHJutuanActivity activity;

    RoomListTask(GHJutuanActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    protected Integer queryRoomList(Map<String, String>... params) {
        // Stays -1 if the union id cannot be parsed or the call throws, and then no message is
        // sent.
        Integer errno = -1;
        try {
            ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(activity.channel);
            Builder builder = GetRoomListRequest.newBuilder();
            builder.setUnionId(Integer.parseInt(AppUtils.getChannelSuffix(activity.context)));
            // Every id returned by toUnionIds is appended to the request's app id list.
            builder.addAllAppId(activity.toUnionIds(DataManager.getInstance().getItems()));
            RoomListReply reply = stub.getRoomList(builder.build());
            errno = reply.getErrno();
            // Only a successful reply reaches the handler; after a failure the lists keep their
            // earlier contents.
            if (errno == 0) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = reply;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            Logger.logException("GHJutuanActivity", e);
        }
        return errno;
    }

    protected void handleRoomListResult(Integer errno) {
        if (errno == 0) {
        }
    }

    @Override
    protected Integer doInBackground(Map<String, String>... params) {
        return queryRoomList(params);
    }

    @Override
    protected void onPostExecute(Integer errno) {
        handleRoomListResult(errno);
    }

}
