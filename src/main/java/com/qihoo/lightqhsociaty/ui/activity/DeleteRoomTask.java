/*
 * Deletes the activity's chat room with a blocking gRPC call that AsyncTask runs off the main
 * thread, then handles the reply on the main thread. doInBackground hands its arguments to
 * requestDeleteRoom. That method builds a DeleteRoomRequest from the activity's roomId, the
 * signed-in user id as creator, and the union id parsed from the channel suffix; any exception
 * there is logged and becomes a null reply. onPostExecute passes the reply to
 * showDeleteRoomResult, which dismisses the progress dialog and, on errno 0, posts a RoomLeftEvent
 * and finishes the activity.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;

import net.renrira.gameunion.chatservice.BusProvider;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

class DeleteRoomTask extends
        AsyncTask<Void, Integer, GameUnionChatProto.CommonReply> {

    final MemberActivity activity;

    DeleteRoomTask(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected GameUnionChatProto.CommonReply doInBackground(
            Void... params) {
        return requestDeleteRoom(params);
    }

    @Override
    protected void onPostExecute(GameUnionChatProto.CommonReply result) {
        showDeleteRoomResult(result);
    }

    protected void showDeleteRoomResult(
            GameUnionChatProto.CommonReply result) {

        // The progress dialog is dismissed first so it closes on every outcome, including the null
        // reply that follows a caught exception.
        activity.dismissProgress();
        // A null reply, from a caught exception, ends here with no toast.
        if (result != null) {

            if (result.getErrno() == 0) {

                BusProvider.getInstance().post(new RoomLeftEvent(activity, 0));
                activity.finishActivity();
            } else if (result.getErrmsg() != null) {

                Toast.makeText(activity, result.getErrmsg(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected GameUnionChatProto.CommonReply requestDeleteRoom(
            Void... params) {

        GameUnionChatProto.CommonReply result = null;
        try {
            ChatServiceBlockingStub blockingStub = ChatServiceGrpc
                    .newBlockingStub(activity.channel);

            GameUnionChatProto.DeleteRoomRequest.Builder req = GameUnionChatProto.DeleteRoomRequest
                    .newBuilder();
            req.setRoomId(activity.roomId);
            // Long.parseLong throws NumberFormatException for a null or non-numeric user id, and
            // the catch below then returns null.
            req.setCreatorId(Long
                    .parseLong(AccountManager.getInstance(activity).userId));
            req.setUnionId(Integer.parseInt(AppUtils
                    .getChannelSuffix((Context) activity)));

            result = blockingStub.deleteRoom(req.build());

        } catch (Exception e) {
            Logger.logException("MemberActivity", e);
            return null;
        }

        return result;
    }
}
