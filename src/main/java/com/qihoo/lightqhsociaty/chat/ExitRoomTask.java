/*
 * Asks the chat service to remove a user from a room on behalf of the signed-in account. The
 * single map argument must carry "userid" and "roomid" as strings, while the operator id comes
 * from AccountManager. A reply with errno 0 shows a fixed success toast. A non-zero errno, or an
 * exception (logged, giving a null reply), shows nothing.
 */
package com.qihoo.lightqhsociaty.chat;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.CommonReply;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.ExitRoomRequest;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.ExitRoomRequest.Builder;

import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.Logger;

class ExitRoomTask extends AsyncTask<Map, Void, CommonReply> {
    final ChatMsgViewAdapter chatAdapter;

    ExitRoomTask(ChatMsgViewAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

    protected CommonReply doInBackground(Map... params) {
        try {
            ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(this.chatAdapter.channel);
            Builder request = ExitRoomRequest.newBuilder();
            // Long.parseLong throws on a missing or non-numeric id; the catch turns that into a
            // null result, so such input ends with no toast.
            long userId = Long.parseLong((String) params[0].get("userid"));
            long optId = Long.parseLong(AccountManager.getInstance(chatAdapter.context).userId);
            String roomId = (String) params[0].get("roomid");
            request.setUserId(userId);
            request.setOpUserId(optId);
            request.setRoomId(roomId);
            request.setAccessToken(chatAdapter.roomId);
            return stub.exitRoom(request.build());
        } catch (Exception e) {
            Logger.logException("ChatMsgViewAdapter", e);
            return null;
        }
    }

    protected void onPostExecute(CommonReply reply) {
        if (reply != null && reply.getErrno() == 0) {
            Toast.makeText(this.chatAdapter.context, "\u64cd\u4f5c\u6210\u529f", Toast.LENGTH_SHORT).show();
        }

    }
}
