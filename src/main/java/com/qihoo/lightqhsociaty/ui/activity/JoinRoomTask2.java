/*
 * Adds the chosen leader to a newly created room on the chat service, off the main thread. The
 * background step sends a join request with the activity's leader id, the leader name and the room
 * id that CreateRoomTask stored in pendingLeaderKey. On errno 0 the main thread calls the
 * activity's createRoom with that room, the leader id and 1. Any other result, including an
 * exception, only dismisses the progress dialog.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;

import com.qihoo.lightqhsociaty.util.Logger;

class JoinRoomTask2 extends AsyncTask<Void, Void, Integer> {

    private final GHRoomCreateActivity activity;

    JoinRoomTask2(GHRoomCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    protected Integer joinRoom(Void... params) {
        // Stays -1 when parsing the leader id or the remote call throws, so handleJoinRoomResult
        // treats an exception like a server error.
        Integer errno = -1;
        try {
            ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(activity.channel);
            net.renrira.gameunion.chatservice.nano.GameUnionChatProto.JoinRoomRequest.Builder builder = net.renrira.gameunion.chatservice.nano.GameUnionChatProto.JoinRoomRequest
                    .newBuilder();
            builder.setUserId(Long.parseLong(activity.leaderId));
            builder.setNickname(activity.leaderName);
            builder.setRoomId(activity.pendingLeaderKey);
            errno = stub.joinRoom(builder.build()).getErrno();
        } catch (Exception e) {
            Logger.logException("GHRoomCreateActivity", e);
        }
        return errno;
    }

    protected void handleJoinRoomResult(Integer errno) {
        // joinRoom returns -1 rather than null on failure, so this comparison always has a value
        // to unbox.
        if (errno == 0) {
            activity.createRoom(activity.pendingLeaderKey, activity.leaderId, 1);
        } else {
            activity.dismissProgress();
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return joinRoom(params);
    }

    @Override
    protected void onPostExecute(Integer errno) {
        handleJoinRoomResult(errno);
    }
}
