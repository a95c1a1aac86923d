/*
 * Changes a member's status in a room through the chat service and caches the result locally. The
 * map supplies "userid", "roomid" and "flag": flag "1" requests status value 0 and any other flag
 * status value 2. The access token field is filled from the adapter's roomId. On errno 0 the key
 * "Y"+room+"_"+user becomes "" for flag "1" and "1" otherwise; MessageMenuClickListener later
 * hands this value to the popup as the status. Success shows a fixed toast, and a server error
 * shows its errmsg.
 */
package com.qihoo.lightqhsociaty.chat;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.CommonReply;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.UpdateUserStatusRequest;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.UpdateUserStatusRequest.Builder;

import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.PrefsHelper;

class UpdateUserStatusTask extends AsyncTask<Map, Void, CommonReply> {
    final ChatMsgViewAdapter chatAdapter;

    UpdateUserStatusTask(ChatMsgViewAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

    protected CommonReply doInBackground(Map... params) {
        try {
            ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(this.chatAdapter.channel);
            Builder request = UpdateUserStatusRequest.newBuilder();
            long userId = Long.parseLong((String) params[0].get("userid"));
            long optId = Long.parseLong(AccountManager.getInstance(this.chatAdapter.context).userId);
            String roomId = (String) params[0].get("roomid");
            request.setUserId(userId);
            request.setOpUserId(optId);
            request.setRoomId(roomId);
            request.setAccessToken(this.chatAdapter.roomId);
            // A missing flag comes back as null, which fails the equals test and so selects status
            // 2.
            String flag = (String) params[0].get("flag");
            if ("1".equals(flag)) {
                request.setNewStatusValue(0);
            } else {
                request.setNewStatusValue(2);
            }
            CommonReply reply = stub.updateUserStatus(request.build());
            if (reply.getErrno() == 0) {
                if ("1".equals(flag)) {
                    // Preferences are written on the background thread before onPostExecute runs,
                    // so the cached value is already set when the toast appears.
                    PrefsHelper.putConfigValue(this.chatAdapter.context, "Y" + ((String) params[0].get("roomid")) + "_" + ((String) params[0].get("userid")), "");
                } else {
                    PrefsHelper.putConfigValue(this.chatAdapter.context, "Y" + ((String) params[0].get("roomid")) + "_" + ((String) params[0].get("userid")), "1");
                }
            }
            return reply;
        } catch (Exception e) {
            Logger.logException("ChatMsgViewAdapter", e);
            // Exceptions, including parse failures on the ids, are logged and give null, and then
            // no toast is shown.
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
