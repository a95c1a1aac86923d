/*
 * Fetches the user's joined rooms on an AsyncTask worker thread, using a gRPC blocking stub on the
 * service's shared channel. It stores the results in the owning PushMsgService: the filtered room
 * list, a room-to-token map and the room id list. It then asks the database helper to create one
 * table per room. The value passed to onPostExecute is the reply's errno, or -1 when any step
 * throws.
 */
package com.qihoo.lightqhsociaty.socket;

import android.os.AsyncTask;

import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo.lightqhsociaty.util.Logger;

import java.util.LinkedList;
import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

class GetJoinedRoomListTask extends AsyncTask<Map, Integer, Integer> {
    final PushMsgService service;

    GetJoinedRoomListTask(PushMsgService service) {
        super();
        this.service = service;
    }


    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Integer doInBackground(Map... params) {
        int errno = -1;

        try {

            ChatServiceGrpc.ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(PushMsgService.channel);
            GameUnionChatProto.GetMyRoomListRequest.Builder request =
                    GameUnionChatProto.GetMyRoomListRequest.newBuilder();
            // params[0] must hold a "userid" string; a missing or non-numeric value throws, and
            // the task returns -1.
            request.setUserId(Long.parseLong((String) params[0].get("userid")));
            // The union id is the channel suffix parsed as an int, so a non-numeric suffix also
            // ends the task with -1.
            request.setUnionId(Integer.parseInt(AppUtils.getChannelSuffix(PushMsgService.ctx)));

            GameUnionChatProto.MyRoomListReply reply = stub.getMyRoomList(request.build());
            // Order matters here: getTokensByRoom and setRoomIds read the new roomlist, and
            // getTables reads the roomIds that setRoomIds has just filled.
            service.roomlist = new LinkedList(service.getRealRooms(reply.getRoomsList(), PushMsgService.ctx));
            service.tokenforRoom = service.getTokensByRoom(service.roomlist);
            service.setRoomIds();
            DatabaseUtil.getInstance(PushMsgService.ctx).createTables(
                    service.getTables(service.roomIds, PushMsgService.ctx));
            // errno is taken only after all local updates succeed; an exception in any of them
            // reports -1 even though the server replied.
            errno = reply.getErrno();

        } catch (Exception e) {
            Logger.logException("PushMsgService", e);
            errno = -1;
        }
        return errno;
    }

    protected void onPostExecute(Integer errno) {
        if (errno == 0) {

        }
    }
}
