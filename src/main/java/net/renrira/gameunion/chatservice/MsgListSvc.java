/*
 * Polling service that checks a chat room for unread messages and pulls them into the local chat
 * database. Each BaseService tick calls update, which runs GetUnreadNumTask off the main thread. A
 * positive unread count starts GetChatListTask, which fetches and saves chats, downloads the files
 * of audio chats on a shared executor, and announces each finished chat and the whole reply on the
 * event bus. Both tasks use the channel taken in onCreate, which Android runs before the
 * onStartCommand that triggers the first update.
 */
package net.renrira.gameunion.chatservice;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.d.a.a_2;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.request.TaskExecutor;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.ChatDbManager;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo.lightqhsociaty.util.Logger;

import io.grpc.ManagedChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

public class MsgListSvc extends BaseService {


    public final static String TAG = "DBManagerUtil";
    /**
     * Assigned in onCreate and read by both tasks from their background threads.
     */
    ManagedChannel channel;

    @Override
    public void onCreate() {
        super.onCreate();
        channel = ChannelSvc.getInstance().getChannel();
        // Registered so the bus can deliver events to this service; BaseService.onDestroy
        // unregisters it.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void update() {
        // A new task is built on every tick because an AsyncTask instance can execute only once.
        new GetUnreadNumTask(this).execute();
    }


    /**
     * Keeps the service only to read its channel and to use it as a Context.
     */
    static class GetUnreadNumTask extends AsyncTask<Void, Void, GameUnionChatProto.UnreadChatNumReply> {
        final MsgListSvc service;

        GetUnreadNumTask(MsgListSvc svc){
            service = svc;
        }

        @Override
        protected void onPreExecute(){
            //Nothing todo
        }
        @Override
        protected GameUnionChatProto.UnreadChatNumReply doInBackground(java.lang.Void... voids) {

            GameUnionChatProto.UnreadChatNumReply reply = null;

            try {
                ChatServiceGrpc.ChatServiceBlockingStub blockingStub = ChatServiceGrpc.newBlockingStub(service.channel);

                GameUnionChatProto.GetUnreadChatNumRequest.Builder builder = GameUnionChatProto.GetUnreadChatNumRequest.newBuilder();
                builder.setRoomId(DataManager.getInstance().getTitle());
                // userId is a string parsed to long; a missing or non-numeric id throws, is caught
                // below, and leaves the reply null.
                builder.setUserId(Long.parseLong(AccountManager.getInstance(service).userId));
                builder.setDirectionValue(0);


                // The key has the form T, channel suffix, underscore, room title; a suffix 7 and
                // room abc give T7_abc. GetChatListTask builds the same key, so both tasks read
                // the same latest chat id.
                String sortKey =
                        "T" + AppUtils.getChannelSuffix(service)
                                + "_" + DataManager.getInstance().getTitle();
                // Count from the latest chat id stored in the db, if any
                String lastId = ChatDbManager.getLatestChatId(DatabaseUtil.getInstance(service), sortKey);
                if (lastId != null) {
                    builder.setStartPos(lastId);
                }

                // Blocking call on the AsyncTask background thread; any failure, including a gRPC
                // error status, is logged and null is returned.
                reply = blockingStub.getUnreadChatNum(builder.build());
            } catch (Exception e) {
                Logger.logException(TAG, e);
            }
            return reply;
        }

        @Override
        protected void onPostExecute(GameUnionChatProto.UnreadChatNumReply unreadChatNumReply) {
            // Runs on the main thread. A null reply or any nonzero errno is ignored until the next
            // tick.
            if (unreadChatNumReply != null && unreadChatNumReply.getErrno() == 0) {
                Logger.logDebug(TAG, "getUnreadNum=" + unreadChatNumReply.getUnreadNum());
                if (unreadChatNumReply.getUnreadNum() > 0) {
                    // Because the list task is built here on the main thread, its Handler field
                    // binds to the main looper.
                    new GetChatListTask(service).execute(unreadChatNumReply.getUnreadNum());
                }
            }
        }
    }

    /**
     * Fetches up to 20 chats for the current room, saves them, and downloads the files of audio
     * chats.
     */
    static class  GetChatListTask extends AsyncTask<Integer, Void, GameUnionChatProto.ChatListReply>{

        final MsgListSvc service;

        /**
         * Created when the task is constructed on the main thread, so handleMessage runs there
         * after a download thread sends what 1.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        GameUnionChatProto.Chat chat = (GameUnionChatProto.Chat)msg.obj;
                        // Recomputes the same path the download thread wrote to, from the chat's
                        // room id and content.
                        String file = AppUtils.buildVoicePath(service, chat.getRoomId(), chat.getContent());

                        // Record the downloaded file for this chat
                        ChatDbManager.updateVoicePath(DatabaseUtil.getInstance(service), chat.getRoomId(), file, chat.getChatId() );

                        // These posts always arrive after the ChatListReply post, because the
                        // main-thread handler cannot run until onPostExecute has returned.
                        BusProvider.getInstance().post(chat);
                        break;
                }

            }
        };

        GetChatListTask(MsgListSvc svc){
            service = svc;
        }

        @Override
        protected void onPreExecute(){

        }

        @Override
        protected GameUnionChatProto.ChatListReply doInBackground(Integer... count){
            GameUnionChatProto.ChatListReply reply = null;
            try {
                ChatServiceGrpc.ChatServiceBlockingStub blockingStub = ChatServiceGrpc.newBlockingStub(service.channel);
                GameUnionChatProto.GetChatListRequest.Builder builder = GameUnionChatProto.GetChatListRequest.newBuilder();
                builder.setRoomId(DataManager.getInstance().getTitle());
                builder.setUserId(Long.parseLong(AccountManager.getInstance(service).userId));
                String sortKey = "T" + AppUtils.getChannelSuffix(service)
                        + "_" + DataManager.getInstance().getTitle();
                String lastId = ChatDbManager.getLatestChatId(DatabaseUtil.getInstance(service), sortKey);
                // count[0] is the unread number passed by GetUnreadNumTask. Below 20 it asks for
                // exactly that many with direction 0 from the stored latest id, so 5 unread asks
                // for 5; at 20 or more it asks for 20 with direction 1 and no start position.
                if (count[0] < 20 ) {
                    builder.setCount(count[0]);
                    builder.setDirectionValue(0);
                    if (lastId != null) {
                        builder.setStartPos(lastId );
                    }
                } else {
                    builder.setCount(20);
                    builder.setDirectionValue(1);
                }

                reply = blockingStub.getChatList(builder.build());

                // Saved on the background thread before onPostExecute, so the database already
                // holds these chats when listeners receive the reply.
                if (reply.getErrno() == 0) { //0 means successfully
                    ChatDbManager.saveChatList(DatabaseUtil.getInstance(service), reply);
                }
            }  catch (java.lang.Exception e) {
                Logger.logException(TAG, e);
                // Also discards a reply obtained before a later failure, such as one in
                // saveChatList, so onPostExecute skips it.
                reply = null;
            }
            return reply;
        }

        @Override
        protected void onPostExecute(GameUnionChatProto.ChatListReply chatListReply) {

            if(chatListReply != null && chatListReply.getErrno() == 0){
                for (int i = 0; i < chatListReply.getChatsCount(); ++i) {
                    // Content type 2 marks audio; its content string serves as the download URL
                    // and as input to the local file path.
                    if (chatListReply.getChats(i).getContentTypeValue() == 2) //audio type
                    {
                        a_2 client = new a_2();
                        // Copied into final locals so the runnable on the executor thread can
                        // capture them.
                        final String content = chatListReply.getChats(i).getContent();
                        final String roomId = chatListReply.getChats(i).getRoomId();
                        final GameUnionChatProto.Chat chat = chatListReply.getChats(i);
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                InputStream is = null;
                                OutputStream os = null;
                                try {
                                    URL url = new URL(content);
                                    String file = AppUtils.buildVoicePath(service, roomId, content);
                                    File downloadFile = new File(file);
                                    File parentFile = downloadFile.getParentFile();
                                    // Creates any missing parent directories for the target path.
                                    if (!parentFile.exists()) {
                                        parentFile.mkdirs();
                                    }

                                    if (!downloadFile.exists()) {
                                        try {
                                            downloadFile.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        downloadFile.delete();
                                    }

                                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                    conn.setDoInput(true);
                                    conn.setDoOutput(false);
                                    conn.setRequestMethod("GET");
                                    conn.connect();

                                    is = conn.getInputStream();
                                    // Opening a FileOutputStream creates or truncates the file, so
                                    // the copy always starts from an empty file.
                                    os = new FileOutputStream(downloadFile);

                                    byte[] buf = new byte[1024];
                                    int len = 0;
                                    // Copies in 1 KB chunks until the server ends the stream.
                                    while ((len = is.read(buf)) != -1) {
                                        os.write(buf, 0, len);
                                    }

                                    os.flush();

                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = chat;
                                    // The chat goes to the main-thread handler only after a full
                                    // copy; any exception skips this, so that chat is not
                                    // announced.
                                    handler.sendMessage(msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (os != null) {
                                        try {
                                            os.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
                // Posted right after the downloads are scheduled, whether or not any of them has
                // finished.
                BusProvider.getInstance().post(chatListReply);
            }
        }
    }


};
