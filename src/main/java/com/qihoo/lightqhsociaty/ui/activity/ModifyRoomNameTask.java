/*
 * Renames the activity's room with a blocking gRPC modifyRoom call that AsyncTask runs. The caller
 * passes one Map with the new name under "newname". The request also carries the room id, the
 * signed-in user as creator, a member limit of 1000, and a status of 2 or 0 taken from
 * activity.addSelected. On success a RoomInfoChangedEvent is posted and a success toast shown; on
 * failure the name field is cleared and any server message is toasted.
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

class ModifyRoomNameTask extends
        AsyncTask<Map, Integer, GameUnionChatProto.CommonReply> {

    final MemberActivity activity;

    ModifyRoomNameTask(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected GameUnionChatProto.CommonReply doInBackground(
            Map... params) {
        return requestModifyRoomName(params);
    }

    @Override
    protected void onPostExecute(GameUnionChatProto.CommonReply result) {
        showModifyRoomNameResult(result);
    }

    protected void showModifyRoomNameResult(
            GameUnionChatProto.CommonReply result) {

        activity.dismissProgress();
        if (result != null && result.getErrno() == 0) {
            //更新群聊信息
            BusProvider.getInstance().post(new RoomInfoChangedEvent(activity, activity.roomId, activity.nameText));
            Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
        } else {
        	//清除名称输入框的内容
            activity.nameEdit.setText("");
            // A null reply, from a caught exception, clears the field but shows no toast.
            if ((result != null) && (result.getErrmsg() != null)) {
                Toast.makeText(activity, result.getErrmsg(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected GameUnionChatProto.CommonReply requestModifyRoomName(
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
            req.setRoomName((String) params[0].get("newname"));
            req.setMemberLimit(1000);

            // addSelected true maps to status value 2 and false to 0; ModifyRoomStatusTask fills
            // the same field from a map entry instead.
            if (activity.addSelected) {
                req.setStatusValue(2);
            } else {
                req.setStatusValue(0);
            }

            result = blockingStub.modifyRoom(req.build());

        } catch (Exception e) {
            Logger.logException("MemberActivity", e);
            return null;
        }

        return result;
    }
}
