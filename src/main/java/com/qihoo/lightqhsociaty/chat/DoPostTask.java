/*
 * Sends the adapter's current message to the chat service on a background thread and records the
 * outcome on that message. The request copies user id, content, content type, room and nickname
 * from currentMessage. A zero errno stores the reply data, marks the message sent (status 0) and
 * saves it to the local chat database. Any other errno, or an exception, marks it failed (status
 * 1). The list is then redrawn on the UI thread so the new status shows.
 */
package com.qihoo.lightqhsociaty.chat;

import android.os.AsyncTask;

import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.CommonReply;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.DoPostRequest;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.DoPostRequest.Builder;

import com.qihoo.lightqhsociaty.util.ChatDbManager;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo.lightqhsociaty.util.Logger;

class DoPostTask extends AsyncTask<Map, Void, Integer> {
    final ChatMsgViewAdapter chatAdapter;

    DoPostTask(ChatMsgViewAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

    /**
     * The params are ignored and everything is read from the adapter, so currentMessage must be
     * set before execute and stay the same message while the task runs.
     */
    protected Integer doInBackground(Map... params) {
        Integer result;
        try {
            ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(this.chatAdapter.channel);
            Builder request = DoPostRequest.newBuilder();
            request.setUserId(this.chatAdapter.currentMessage.getUserId());
            request.setContent(this.chatAdapter.currentMessage.getContent());
            request.setContentTypeValue(this.chatAdapter.currentMessage.getContentType());
            request.setRoomId(this.chatAdapter.currentMessage.getRoomId());
            request.setNickname(this.chatAdapter.currentMessage.getNickname());
            request.setAccessToken(this.chatAdapter.roomId);
            CommonReply reply = stub.doPost(request.build());
            if (reply.getErrno() == 0) {
                this.chatAdapter.currentMessage.setReplyData(reply.getData());
                this.chatAdapter.currentMessage.setSendStatus(0);
                // Only successful sends are inserted into the chat database here.
                ChatDbManager.insertChat(DatabaseUtil.getInstance(this.chatAdapter.context), this.chatAdapter.currentMessage);
            } else {
                this.chatAdapter.currentMessage.setSendStatus(1);
            }
            // Returns the server errno; the catch path returns -1. onPostExecute redraws whatever
            // the value is.
            return Integer.valueOf(reply.getErrno());
        } catch (Exception e) {
            Logger.logException("ChatMsgViewAdapter", e);
            this.chatAdapter.currentMessage.setSendStatus(1);
            result = Integer.valueOf(-1);
        }
        return result;
    }

    protected void onPostExecute(Integer result) {
        this.chatAdapter.notifyDataSetChanged();
    }
}
