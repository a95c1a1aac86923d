/*
 * Changes a member's role in a room through the chat service and mirrors the result in local
 * preferences. The map argument supplies "userid", "roomid" and "flag". Flag "1" requests role
 * value 0 and anything else role value 1, always with operation value 0. On errno 0 the preference
 * key "A"+room+"_"+user is set to "" for flag "1" or to "1" otherwise; MessageMenuClickListener
 * reads this key as the role it passes to the popup menu. The UI thread then shows a fixed success
 * toast, or the server's errmsg when it is present.
 */
package com.qihoo.lightqhsociaty.chat;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.CommonReply;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.SetUserRoleRequest;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.SetUserRoleRequest.Builder;

import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.PrefsHelper;

class SetUserRoleTask extends AsyncTask<Map, Void, CommonReply> {
    final ChatMsgViewAdapter chatAdapter;

    SetUserRoleTask(ChatMsgViewAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

    protected CommonReply doInBackground(Map... params) {
        try {
            ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(this.chatAdapter.channel);
            Builder request = SetUserRoleRequest.newBuilder();
            long userId = Long.parseLong((String) params[0].get("userid"));
            long optId = Long.parseLong(AccountManager.getInstance(chatAdapter.context).userId);
            String roomId = (String) params[0].get("roomid");
            request.setUserId(userId);
            request.setOpUserId(optId);
            request.setRoomId(roomId);
            // Example: flag "1" for user 7 in room r sends role 0 and, on success, sets key "Ar_7"
            // to "".
            if ("1".equals(params[0].get("flag"))) {
                request.setNewRoleValue(0);
            } else {
                request.setNewRoleValue(1);
            }
            request.setSetOperationValue(0);
            CommonReply reply = stub.setUserRole(request.build());
            if (reply.getErrno() == 0) {
                // The preference is written only after a zero errno, so a rejected change leaves
                // the cached role as it was.
                if ("1".equals(params[0].get("flag"))) {
                    PrefsHelper.putConfigValue(this.chatAdapter.context, "A" + ((String) params[0].get("roomid")) + "_" + ((String) params[0].get("userid")), "");
                } else {
                    PrefsHelper.putConfigValue(this.chatAdapter.context, "A" + ((String) params[0].get("roomid")) + "_" + ((String) params[0].get("userid")), "1");
                }
            }
            return reply;
        } catch (Exception e) {
            Logger.logException("ChatMsgViewAdapter", e);
            // Exceptions, including parse errors on the ids, are logged and give null, which shows
            // no toast.
            return null;
        }
    }

    protected void onPostExecute(CommonReply result) {
        if (result != null && result.getErrno() == 0) {
            Toast.makeText(this.chatAdapter.context, "\u64cd\u4f5c\u6210\u529f", Toast.LENGTH_SHORT).show();
        } else if (result != null && result.getErrmsg() != null) {
            Toast.makeText(this.chatAdapter.context, result.getErrmsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
