/*
 * Fetches the room's member list with a blocking gRPC getRoomUserList call and shows it in the
 * activity's grid. The caller passes one Map whose "userid" entry is sent along with the
 * activity's room id. The background step hands the returned users to activity.fillMemberList and
 * returns the reply's errno, or -1 on any exception. On the main thread, a result of 0 builds a
 * new MemberAdapter over memberList and sets it on memberGrid.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;

import java.util.Map;

import com.qihoo.lightqhsociaty.ui.adapter.MemberAdapter;
import com.qihoo.lightqhsociaty.util.Logger;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

class LoadMembersTask extends AsyncTask<Map, Integer, Integer> {

    final MemberActivity activity;

    LoadMembersTask(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Integer doInBackground(Map... params) {
        return requestRoomMembers(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showRoomMembers(result);
    }

    protected void showRoomMembers(Integer result) {
        activity.dismissProgress();
        // result is never null here, since requestRoomMembers returns either the errno or -1. Any
        // nonzero value leaves the grid's current adapter in place.
        if (result.intValue() == 0) {

            activity.listAdapter = new MemberAdapter(activity,
                    activity.memberList);
            activity.memberGrid.setAdapter(activity.listAdapter);
        }

    }

    protected Integer requestRoomMembers(Map... params) {
        Integer result = -1;
        try {
            ChatServiceBlockingStub blockingStub = ChatServiceGrpc
                    .newBlockingStub(activity.channel);

            GameUnionChatProto.GetRoomUserListRequest.Builder req = GameUnionChatProto.GetRoomUserListRequest
                    .newBuilder();
            req.setUserId(Long.parseLong((String) params[0].get("userid")));
            req.setRoomId(activity.roomId);

            GameUnionChatProto.RoomUserListReply res = blockingStub.getRoomUserList(req.build());
            // fillMemberList is called on the background thread before the errno is looked at, so
            // it runs even for a reply with a nonzero errno.
            activity.fillMemberList(res.getUsersList());
            result = res.getErrno();

        } catch (Exception e) {
            Logger.logException("MemberActivity", e);
            return -1;
        }

        return result;
    }
}
