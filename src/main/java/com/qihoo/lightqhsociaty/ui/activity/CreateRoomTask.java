/*
 * Creates a chat room on the chat service off the main thread, then continues on the main thread.
 * The background step builds a create-room request from the activity's game id, the current
 * account, the channel suffix and the room name. It sends the request through a blocking stub on
 * the activity's channel and, on success, creates local tables keyed by the new room id. The
 * result step stores that id in the activity's pendingLeaderKey, then either closes the screen or
 * goes on to load the room leader when a leader id is set.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.CommonReply;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.CreateRoomRequest;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.CreateRoomRequest.Builder;

import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo.lightqhsociaty.util.Logger;

class CreateRoomTask extends AsyncTask<Void, Void, CommonReply> {

    private final GHRoomCreateActivity activity;

    CreateRoomTask(GHRoomCreateActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the one table key for a room from "T", the channel suffix, an underscore and the room
     * id; for example, suffix 13 and room id abc give "T13_abc".
     */
    public List<String> buildRoomKeys(String roomId) {
        List<String> keys = new ArrayList<String>();
        keys.add("T" + AppUtils.getChannelSuffix(activity) + "_" + roomId);
        return keys;
    }

    @Override
    protected void onPreExecute() {
    }

    protected CommonReply createRoom(Void... params) {
        CommonReply reply = null;
        try {
            ChatServiceBlockingStub stub = net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.newBlockingStub(activity.channel);
            Builder builder = CreateRoomRequest.newBuilder();
            // Integer.parseInt and Long.parseLong throw on non-numeric input, and the catch below
            // turns any such failure into a null reply.
            builder.setAppId(Integer.parseInt(activity.gameId));
            builder.setCreatorId(Long.parseLong(AccountManager
                    .getAccount(activity).b));
            builder.setUnionId(Integer.parseInt(AppUtils.getChannelSuffix(activity)));
            builder.setRoomName(activity.roomName);
            builder.setMemberLimit(1000);
            reply = stub.createRoom(builder.build());
            // Tables are created only for errno 0, the case in which the reply's data is treated
            // as the new room id.
            if (reply.getErrno() == 0) {
                DatabaseUtil.getInstance(activity).createTables(buildRoomKeys(reply.getData()));
            }
        } catch (Exception e) {
            Logger.logException("GHRoomCreateActivity", e);
            // A null return tells handleCreateRoomResult that the call itself failed, as opposed
            // to returning an error code.
            reply = null;
        }
        return reply;
    }

    /**
     * Runs on the main thread. Both a null reply and a nonzero errno only dismiss the progress
     * dialog and keep the screen open.
     */
    protected void handleCreateRoomResult(CommonReply result) {
        if (result != null) {
            if (result.getErrno() == 0) {
                activity.pendingLeaderKey = result.getData();
                // With no leader id the flow ends here; otherwise loadRoomLeader continues it, and
                // the progress dialog stays up for that next step.
                if (TextUtils.isEmpty(activity.leaderId)) {
                    activity.dismissProgress();
                    activity.finish();
                } else {
                    activity.loadRoomLeader();
                }
            } else {
                activity.dismissProgress();
            }
        } else {
            activity.dismissProgress();
        }
    }

    @Override
    protected CommonReply doInBackground(Void... params) {
        return createRoom(params);
    }

    @Override
    protected void onPostExecute(CommonReply result) {
        handleCreateRoomResult(result);
    }
}
