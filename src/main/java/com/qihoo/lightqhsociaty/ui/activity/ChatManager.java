/*
 * Fetches one page of chat history off the main thread. doInBackground passes the start position
 * to loadChatList, which calls the chat service's blocking getChatList over activity.channel and
 * stores successful replies in the local chat database. onPostExecute then hands the reply to
 * handleChatList on the main thread. handleChatList converts the chats into activity.historyList,
 * signals activity.handler, and queues a FileDownloadTask for every chat whose content type is 2.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;
import android.os.Handler;

import com.qihoo.lightqhsociaty.request.TaskExecutor;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.ChatDbManager;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo.lightqhsociaty.util.Logger;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

class ChatManager extends AsyncTask {
    final RoomActivity activity;

    ChatManager(RoomActivity activity) {
        this.activity = activity;
    }

    /**
     * Only params[0] is read, so callers must pass at least one start position. Any exception,
     * such as a non-numeric account id or an RPC failure, is logged and makes the result null.
     */
    protected GameUnionChatProto.ChatListReply loadChatList(final String... params) {
        GameUnionChatProto.ChatListReply reply = null;
        try {
            ChatServiceGrpc.ChatServiceBlockingStub chatStub = ChatServiceGrpc.newBlockingStub(activity.channel);

            GameUnionChatProto.GetChatListRequest.Builder requestBuilder = GameUnionChatProto.GetChatListRequest.newBuilder();
            requestBuilder.setRoomId(activity.roomId);
            requestBuilder.setUserId(Long.parseLong(AccountManager.getAccount(activity).b));
            requestBuilder.setCount(activity.pageSize);
            requestBuilder.setDirectionValue(1);
            requestBuilder.setStartPos(params[0]);

            GameUnionChatProto.GetChatListRequest request = requestBuilder.build();

            reply = chatStub.getChatList(request);
            // Only errno 0 replies are saved locally, but the reply is returned either way so
            // handleChatList can test errno itself.
            if (reply.getErrno() == 0) {
                ChatDbManager.saveChatList(DatabaseUtil.getInstance(activity), reply);
            }
        } catch (Exception e) {
            Logger.logException("RoomActivity", e);
            reply = null;
        }
        return reply;
    }


    protected void handleChatList(GameUnionChatProto.ChatListReply reply) {
        // A null reply or a nonzero errno sends no handler message and queues no downloads.
        if (reply != null && reply.getErrno() == 0) {
            activity.historyList = activity.convertChats(reply.getChatsList());
            if (activity.historyList != null) {

                // On RoomHandler, message 1 prepends historyList to the shown messages, and
                // message 2 only ends the pull-to-refresh.
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.handler.sendEmptyMessage(2);
            }
            for (int n = 0; n < reply.getChatsCount(); n++) {
                if (reply.getChats(n).getContentTypeValue() == 2) {
                    new com.d.a.a_2();
                    String url = reply.getChats(n).getContent();
                    String path = reply.getChats(n).getRoomId();
                    GameUnionChatProto.Chat chat =reply.getChats(n);
                    // Each download gets this task, the chat content as the url, the chat's room
                    // id as the path, and the chat itself.
                    TaskExecutor.getInstance().execute(new FileDownloadTask(this,url,path,chat));

                }
            }
        }
    }

    Handler handler = new ChatMessageHandler(this);

    @Override
    protected Object doInBackground(Object[] objs) {
        // The varargs array is forwarded whole, and its first element is the start position.
        return loadChatList((String[]) objs);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleChatList((GameUnionChatProto.ChatListReply) result);
    }

    @Override
    protected void onPreExecute() {
    }
}
