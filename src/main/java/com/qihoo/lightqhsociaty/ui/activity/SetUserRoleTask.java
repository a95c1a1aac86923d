/*
 * Changes a user's role in a room through the chat service, off the main thread. The caller passes
 * a map with "userid", "roomid" and "role" entries, and the current account's b field is sent as
 * the operating user. The request goes through a blocking stub on the activity's channel. On the
 * main thread the progress dialog is dismissed first; then the screen closes on errno 0, or the
 * server's error message is shown as a toast.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.CommonReply;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.SetUserRoleRequest;

import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.Logger;

class SetUserRoleTask extends
        AsyncTask<Map<String, String>, String, CommonReply> {

    private final GHRoomCreateActivity activity;

    SetUserRoleTask(GHRoomCreateActivity activity) {
        this.activity = activity;
    }

    protected CommonReply setUserRole(Map<String, String>... params) {
        // Stays null after any exception, including a non-numeric "userid" or "role" entry or a
        // failed call.
        CommonReply reply = null;
        try {
            ChatServiceBlockingStub stub = net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.newBlockingStub(activity.channel);
            SetUserRoleRequest.Builder builder = SetUserRoleRequest.newBuilder();
            builder.setUserId(Long.parseLong(params[0].get("userid")));
            builder.setOpUserId(Long.parseLong(AccountManager.getAccount(activity).b));
            builder.setRoomId(params[0].get("roomid"));
            builder.setNewRoleValue(Integer.parseInt(params[0].get("role")));
            builder.setSetOperationValue(0);
            reply = stub.setUserRole(builder.build());
        } catch (Exception e) {
            Logger.logException("GHRoomCreateActivity", e);
        }
        return reply;
    }

    protected void handleSetUserRoleResult(CommonReply reply) {
        // Dismissed before the reply is checked, so every outcome hides the progress dialog.
        activity.dismissProgress();
        if (reply != null && reply.getErrno() == 0) {
            activity.finish();
        } else if (reply != null && reply.getErrmsg() != null) {
            Toast.makeText(activity, reply.getErrmsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected CommonReply doInBackground(Map<String, String>... params) {
        return setUserRole(params);
    }

    @Override
    protected void onPostExecute(CommonReply result) {
        handleSetUserRoleResult(result);
    }
}
