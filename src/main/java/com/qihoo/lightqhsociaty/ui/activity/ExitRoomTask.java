/*
 * Takes a user out of the activity's room with a blocking gRPC exitRoom call that AsyncTask runs
 * off the main thread. The caller passes one Map whose "userid" entry names that user; the request
 * also carries the signed-in account as operator, the activity's room id and its access token. On
 * success an owner or admin stays on the screen and reloads the member list. For any other user, a
 * RoomLeftEvent with code 0 is posted and the activity finishes.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.Logger;

import net.renrira.gameunion.chatservice.BusProvider;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

class ExitRoomTask extends
        AsyncTask<Map, Integer, GameUnionChatProto.CommonReply> {

    final MemberActivity activity;

    ExitRoomTask(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected GameUnionChatProto.CommonReply doInBackground(
            Map... params) {
        return requestExitRoom(params);
    }

    @Override
    protected void onPostExecute(GameUnionChatProto.CommonReply result) {

        showExitRoomResult(result);
    }

    protected void showExitRoomResult(
            GameUnionChatProto.CommonReply result) {

        // This is dismissed before the branches so the progress dialog closes even when the reply
        // is null; owners and admins reopen it straight after for the reload.
        activity.dismissProgress();
        if (result != null) {

            if (result.getErrno() == 0) {

                // The owner and admin branches do the same thing: both show progress again and
                // call loadMembers instead of leaving.
                if (activity.isOwner) {
                    activity.showProgress(null, "加载中...");
                    activity.loadMembers();
                } else if (activity.isAdmin) {

                    activity.showProgress(null, "加载中...");
                    activity.loadMembers();
                } else {

                    BusProvider.getInstance()
                               .post(new RoomLeftEvent(activity, 0));
                    activity.finishActivity();
                }
            } else if (result.getErrmsg() != null) {

                Toast.makeText(activity, result.getErrmsg(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected GameUnionChatProto.CommonReply requestExitRoom(
            Map... params) {

        GameUnionChatProto.CommonReply result = null;
        try {
            ChatServiceBlockingStub blockingStub = ChatServiceGrpc
                    .newBlockingStub(activity.channel);

            GameUnionChatProto.ExitRoomRequest.Builder req = GameUnionChatProto.ExitRoomRequest
                    .newBuilder();

            // Only params[0] is read. A missing "userid" key makes parseLong throw, and the catch
            // turns that into a null reply.
            req.setUserId(Long.parseLong((String) params[0].get("userid")));
            req.setOpUserId(Long.parseLong(AccountManager
                    .getInstance(activity).userId));
            req.setRoomId(activity.roomId);
            req.setAccessToken(activity.token);
            result = blockingStub.exitRoom(req.build());
        } catch (Exception e) {
            Logger.logException("MemberActivity", e);
            return null;
        }

        return result;
    }
}
