/*
 * Changes a room member's role with a blocking gRPC setUserRole call that AsyncTask runs. The
 * caller passes one Map with "userid" and "role" strings, both parsed to numbers. The signed-in
 * user goes in as operator, along with the activity's room id and a set-operation value of 0. On
 * the main thread the progress dialog is dismissed; then an owner reloads members on errno 0, and
 * any server error message is toasted.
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

class SetUserRoleTask2 extends
        AsyncTask<Map, Integer, GameUnionChatProto.CommonReply> {

    final MemberActivity activity;

    SetUserRoleTask2(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected GameUnionChatProto.CommonReply doInBackground(
            Map... params) {
        return requestSetUserRole(params);
    }

    @Override
    protected void onPostExecute(GameUnionChatProto.CommonReply result) {
        showSetUserRoleResult(result);
    }

    protected void showSetUserRoleResult(
            GameUnionChatProto.CommonReply result) {

        activity.dismissProgress();
        if (result != null) {

            if (result.getErrno() == 0) {
                // Only an owner reloads; for anyone else a successful change leaves the screen as
                // it is, with no progress shown.
                if (activity.isOwner) {
                    activity.showProgress(null, "加载中...");
                    activity.loadMembers();
                }
            } else if (result.getErrmsg() != null) {
                Toast.makeText(activity, result.getErrmsg(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected GameUnionChatProto.CommonReply requestSetUserRole(
            Map... params) {

        GameUnionChatProto.CommonReply result = null;
        try {
            ChatServiceBlockingStub blockingStub = ChatServiceGrpc
                    .newBlockingStub(activity.channel);

            GameUnionChatProto.SetUserRoleRequest.Builder req = GameUnionChatProto.SetUserRoleRequest
                    .newBuilder();
            req.setUserId(Long
                    .parseLong((String) params[0].get("userid")));
            req.setOpUserId(Long.parseLong(AccountManager
                    .getInstance(activity).userId));
            req.setRoomId(activity.roomId);
            // A missing or non-numeric "role" or "userid" makes the parse throw; the catch logs it
            // and returns null, which shows nothing.
            req.setNewRoleValue(Integer.parseInt((String) params[0]
                    .get("role")));
            req.setSetOperationValue(0);

            result = blockingStub.setUserRole(req.build());

        } catch (Exception e) {
            Logger.logException("MemberActivity", e);
            return null;
        }

        return result;
    }
}
