/*
 * Changes the activity's room status with a blocking gRPC modifyRoom call that AsyncTask runs. The
 * caller passes one Map whose "roomstatus" string is parsed into the status value. The room id,
 * the current roomName, the signed-in user as creator and a member limit of 1000 go in the same
 * request. On the main thread, errno 0 shows a success toast and any other reply shows the
 * server's error message; a failed call is logged and gives a null reply, which shows nothing.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.Logger;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

class ModifyRoomStatusTask
        extends
        AsyncTask<Map, Integer, GameUnionChatProto.CommonReply> {

    final MemberActivity activity;

    ModifyRoomStatusTask(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected GameUnionChatProto.CommonReply doInBackground(
            Map... params) {
        return requestModifyRoom(params);
    }

    @Override
    protected void onPostExecute(GameUnionChatProto.CommonReply result) {
        showModifyRoomResult(result);
    }

    protected void showModifyRoomResult(
            GameUnionChatProto.CommonReply result) {
        activity.dismissProgress();
        if (result != null) {

            if (result.getErrno() == 0) {
                Toast.makeText(activity, "修改成功",
                        Toast.LENGTH_SHORT).show();
            } else if (result.getErrmsg() != null) {
                Toast.makeText(activity, result.getErrmsg(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected GameUnionChatProto.CommonReply requestModifyRoom(
            Map... params) {

        GameUnionChatProto.CommonReply result = null;
        try {
            ChatServiceBlockingStub blockingStub = ChatServiceGrpc
                    .newBlockingStub(activity.channel);

            GameUnionChatProto.ModifyRoomRequest.Builder req = GameUnionChatProto.ModifyRoomRequest
                    .newBuilder();
            req.setRoomId(activity.roomId);
            req.setCreatorId(Long
                    .parseLong(AccountManager.getInstance(activity).userId));
            // Sending activity.roomName keeps the name in this request equal to what the activity
            // holds, so only the status differs from the room's current settings.
            req.setRoomName(activity.roomName);
            req.setMemberLimit(1000);
            // parseInt throws for a missing or non-numeric "roomstatus", and the catch turns that
            // into a null reply.
            req.setStatusValue(Integer.parseInt((String) params[0]
                    .get("roomstatus")));

            result = blockingStub.modifyRoom(req.build());

        } catch (Exception e) {
            Logger.logException("MemberActivity", e);
            return null;
        }

        return result;
    }
}
