/*
 * Reads and writes chat history and public notices in a SQLite database reached through
 * DatabaseUtil. Chat messages live in one table per room named T + DataManager subtitle + _ +
 * roomId, and notices live in one table per city named UPUBLIC + city; every table name goes
 * through quoteIdentifier before being spliced into SQL. Locally sent messages are written by
 * insertChat with sendstatus 1 and no chat_id, then completed by updateChat once an id is known,
 * while server history arrives through saveChatList with sendstatus 0. Both of those push the
 * newest chat id into DataManager, and most methods swallow exceptions, returning null or doing
 * nothing.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

import com.qihoo.lightqhsociaty.chat.ChatMessage;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.entity.UserInfo;

public class ChatDbManager {

    /**
     * Wraps the name in double quotes and doubles any embedded quote, so a"b becomes "a""b" and
     * the whole string is read as one SQLite identifier; a null name becomes the identifier null.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    /**
     * Counts the city's notices whose pcontent equals content; it returns -1 when dbUtil is null
     * or the query gives no cursor or row, and insertPublic treats -1 as a reason not to insert.
     */
    public static synchronized int countPublicByContent(DatabaseUtil dbUtil, String city, String content) {
        Cursor cursor = null;
        int count = -1;
        if (dbUtil != null) {
            cursor = dbUtil.rawQuery("select count(*) from " + quoteIdentifier("UPUBLIC" + city) + " where pcontent=?",
                    new String[]{String.valueOf(content)});
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Returns the chat_id of the newest row by create_time, skipping null, empty and the literal
     * strings NULL and null, or null when no row qualifies; here roomId itself is the table name.
     */
    public static synchronized String getLatestChatId(DatabaseUtil dbUtil, String roomId) {
        String chatId = null;
        Cursor cursor = null;
        if (dbUtil != null) {
            cursor = dbUtil.rawQuery("select chat_id from " + quoteIdentifier(roomId) + " where " + "chat_id IS NOT NULL and chat_id<>'' and chat_id<>'NULL' and chat_id<>'null' order by create_time desc limit 1", null);
            if (cursor != null && cursor.moveToFirst()) {
                chatId = cursor.getString(cursor.getColumnIndex("chat_id"));
                cursor.close();
            }
        }
        return chatId;
    }

    /**
     * Returns one page of a room's messages, or null when dbUtil is null or anything throws; an
     * empty room gives an empty list. LIMIT offset,pageSize counts from the newest row, so offset
     * 20 and pageSize 10 select the 21st to 30th newest messages, and the loop returns them oldest
     * first.
     */
    public static synchronized List queryChats(DatabaseUtil dbUtil, String roomId, int offset, int pageSize) {
        List<ChatMessage> chatMessageList = null;
        try {
            List<ChatMessage> messages = new ArrayList<ChatMessage>();
            Cursor cursor = null;
            if (dbUtil != null) {
                String tblName = "T" + DataManager.getInstance().getSubtitle() + "_" + roomId;
                cursor = dbUtil.rawQuery("select chat_id,room_id,user_id,nickname,create_time,"
                        + "content_type,content,sendstatus,voice_url,recoder_time from "
                        + quoteIdentifier(tblName) + " order by create_time desc limit " + offset + "," + pageSize, null);
                // rows come newest first; walk backwards to return them oldest first
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst() && cursor.moveToLast()) {
                    do {
                        ChatMessage msg = new ChatMessage();
                        msg.setChatId(cursor.getString(cursor.getColumnIndex("chat_id")));
                        msg.setRoomId(cursor.getString(cursor.getColumnIndex("room_id")));
                        msg.setUserId(cursor.getLong(cursor.getColumnIndex("user_id")));
                        msg.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                        msg.setCreateTime(cursor.getInt(cursor.getColumnIndex("create_time")));
                        msg.setContentType(cursor.getInt(cursor.getColumnIndex("content_type")));
                        msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
                        msg.setSendStatus(cursor.getInt(cursor.getColumnIndex("sendstatus")));
                        msg.setVoiceUrl(cursor.getString(cursor.getColumnIndex("voice_url")));
                        msg.setRecoderTime(cursor.getInt(cursor.getColumnIndex("recoder_time")));
                        messages.add(msg);
                    } while (cursor.moveToPrevious());
                }
                cursor.close();
                chatMessageList = messages;
            }
        } catch (Exception e) {
        }
        return chatMessageList;
    }

    /**
     * Returns one page of a city's notices of the given pcontent_type, or null on a null dbUtil or
     * any exception, ordered oldest first within the page. Notice columns ride in UserInfo fields:
     * user_id in name, ptitle in avatar, create_time in phone, pcontent_type in email and pcontent
     * in address; insertPublic and queryLatestPublic use the same mapping, so all three must
     * change together.
     */
    public static synchronized List queryPublicList(DatabaseUtil dbUtil, String city, String type, int offset, int pageSize) {
        List<UserInfo> userInfoList = null;
        try {
            List<UserInfo> infos = new ArrayList<UserInfo>();
            Cursor cursor = null;
            if (dbUtil != null) {
                String tblName = "UPUBLIC" + city;
                cursor = dbUtil.rawQuery("select user_id,ptitle,create_time,"
                        + "pcontent_type,pcontent from " + quoteIdentifier(tblName) + " where pcontent_type=? order by create_time desc limit " + offset + "," + pageSize,
                        new String[]{String.valueOf(type)});
                // moveToFirst then moveToLast leaves the cursor on the oldest row of the page, and
                // moveToPrevious then walks toward the newest.
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst() && cursor.moveToLast()) {
                    do {
                        UserInfo info = new UserInfo();
                        info.setName(cursor.getString(cursor.getColumnIndex("user_id")));
                        info.setAvatar(cursor.getString(cursor.getColumnIndex("ptitle")));
                        info.setPhone(cursor.getString(cursor.getColumnIndex("create_time")));
                        info.setEmail(cursor.getString(cursor.getColumnIndex("pcontent_type")));
                        info.setAddress(cursor.getString(cursor.getColumnIndex("pcontent")));
                        infos.add(info);
                    } while (cursor.moveToPrevious());
                }
                cursor.close();
                userInfoList = infos;
            }
        } catch (Exception e) {
        }
        return userInfoList;
    }

    /**
     * Stores a locally composed message without chat_id and voice_url and with sendstatus 1.
     * updateChat later finds this row by room, user, nickname, create_time and content_type, so
     * those values must stay as inserted.
     */
    public static void insertChat(DatabaseUtil dbUtil, ChatMessage msg) {
        try {
            if (dbUtil != null) {
                String tblName = "T" + DataManager.getInstance().getSubtitle() + "_" + msg.getRoomId();
                ContentValues values = new ContentValues();
                values.put("room_id", msg.getRoomId());
                values.put("user_id", msg.getUserId());
                values.put("nickname", msg.getNickname());
                values.put("create_time", msg.getCreateTime());
                values.put("content_type", msg.getContentType());
                values.put("content", msg.getContent());
                values.put("recoder_time", msg.getRecoderTime());
                values.put("sendstatus", 1);
                dbUtil.insert(quoteIdentifier(tblName), null, values);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Inserts a notice only when no row in the city's table already has the same pcontent (the
     * address field), so a notice delivered twice is stored once; a count of -1 also skips the
     * insert. Exceptions here are logged instead of ignored.
     */
    public static void insertPublic(DatabaseUtil dbUtil, String city, UserInfo userinfo) {
        try {
            if (dbUtil != null) {
                if (countPublicByContent(dbUtil, city, userinfo.getAddress()) == 0) {
                    String tblName = "UPUBLIC" + city;
                    ContentValues values = new ContentValues();
                    values.put("user_id", userinfo.getName());
                    values.put("ptitle", userinfo.getAvatar());
                    values.put("create_time", userinfo.getPhone());
                    values.put("pcontent_type", userinfo.getEmail());
                    values.put("pcontent", userinfo.getAddress());
                    dbUtil.insert(quoteIdentifier(tblName), null, values);
                }
            }
        } catch (Exception e) {
            Logger.logDebug("DBManagerUtil", "Exception == " + e.getLocalizedMessage());
        }
    }

    /**
     * Rewrites only the content column of the row matching both roomId and chatId; rows still
     * without a chat_id never match.
     */
    public static void updateContent(DatabaseUtil dbUtil, String roomId, String content, String chatId) {
        try {
            if (dbUtil != null) {
                String tblName = "T" + DataManager.getInstance().getSubtitle() + "_" + roomId;
                ContentValues values = new ContentValues();
                values.put("content", content);
                String where = "room_id=? AND " + "chat_id=?";
                dbUtil.update(quoteIdentifier(tblName), values, where,
                        new String[]{String.valueOf(roomId), String.valueOf(chatId)});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Matches rows exactly as updateContent does, but replaces voice_url.
     */
    public static void updateVoicePath(DatabaseUtil dbUtil, String roomId, String voicePath, String chatId) {
        try {
            if (dbUtil != null) {
                String tblName = "T" + DataManager.getInstance().getSubtitle() + "_" + roomId;
                ContentValues values = new ContentValues();
                values.put("voice_url", voicePath);
                dbUtil.update(quoteIdentifier(tblName), values, "room_id=? AND chat_id=?",
                        new String[]{String.valueOf(roomId), String.valueOf(chatId)});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Inserts each chat of a server reply with sendstatus 0, choosing the table per chat, so one
     * reply can fill several rooms. An exception ends the loop, keeping chats already inserted and
     * skipping the rest. After the last chat, its id, if non-null, becomes the DataManager code.
     */
    public static synchronized void saveChatList(DatabaseUtil dbUtil, GameUnionChatProto.ChatListReply chatListReply) {
        try {
            if (dbUtil != null) {
                for (int i = 0; i < chatListReply.getChatsCount(); i++) {
                    String tblName = "T" + DataManager.getInstance().getSubtitle() + "_" + chatListReply.getChats(i).getRoomId();
                    ContentValues values = new ContentValues();
                    values.put("chat_id", chatListReply.getChats(i).getChatId());
                    values.put("room_id", chatListReply.getChats(i).getRoomId());
                    values.put("user_id", chatListReply.getChats(i).getUserId());
                    values.put("nickname", chatListReply.getChats(i).getNickname());
                    values.put("create_time", chatListReply.getChats(i).getCreateTime());
                    values.put("content_type", chatListReply.getChats(i).getContentTypeValue());
                    // voice messages carry "<url>&voice=<length>" in the content
                    if (chatListReply.getChats(i).getContentTypeValue() == 2) {
                        // For example, content abc&voice=7 stores voice_url abc and recoder_time 7
                        // with empty content; only the first two split parts are used.
                        if (chatListReply.getChats(i).getContent().contains("&voice=")) {
                            String[] index = chatListReply.getChats(i).getContent().split("&voice=");
                            values.put("voice_url", index[0]);
                            values.put("recoder_time", index[1]);
                            values.put("content", "");
                        } else {
                            // Without the marker, the whole content is the voice URL and the
                            // recorded length is 0.
                            values.put("voice_url", chatListReply.getChats(i).getContent());
                            values.put("content", "");
                            values.put("recoder_time", 0);
                        }
                    } else {
                        // Non-voice messages keep their text in content and leave recoder_time
                        // unset.
                        values.put("voice_url", "");
                        values.put("content", chatListReply.getChats(i).getContent());
                    }
                    values.put("sendstatus", 0);
                    dbUtil.insert(quoteIdentifier(tblName), null, values);

                    if (i == chatListReply.getChatsCount() - 1 && chatListReply.getChats(i).getChatId() != null) {
                        DataManager.getInstance().setCode(chatListReply.getChats(i).getChatId());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the city's newest notice of the given type, using the same UserInfo mapping as
     * queryPublicList, or null when there is none, dbUtil is null, or anything throws.
     */
    public static synchronized UserInfo queryLatestPublic(DatabaseUtil dbUtil, String city, String type) {
        UserInfo firstInfo = null;
        try {
            UserInfo info = new UserInfo();
            Cursor cursor = null;
            if (dbUtil != null) {
                String tblName = "" + "UPUBLIC" + city;
                cursor = dbUtil.rawQuery("select user_id,ptitle,create_time,"
                        + "pcontent_type,pcontent from " + quoteIdentifier(tblName) + " where pcontent_type=? order by create_time desc limit 1",
                        new String[]{String.valueOf(type)});
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    info.setName(cursor.getString(cursor.getColumnIndex("user_id")));
                    info.setAvatar(cursor.getString(cursor.getColumnIndex("ptitle")));
                    info.setPhone(cursor.getString(cursor.getColumnIndex("create_time")));
                    info.setEmail(cursor.getString(cursor.getColumnIndex("pcontent_type")));
                    info.setAddress(cursor.getString(cursor.getColumnIndex("pcontent")));
                    cursor.close();
                    firstInfo = info;
                } else {
                    cursor.close();
                    return null;
                }
            }
        } catch (Exception e) {
        }
        return firstInfo;
    }

    /**
     * Completes a row written by insertChat: it stores chat_id, content, sendstatus and voice_url,
     * and replaces create_time with the current time in seconds, taken as the millisecond string
     * minus its last three digits (1234567 becomes 1234). Afterwards the chat id becomes the
     * DataManager code even if no row matched.
     */
    public static void updateChat(DatabaseUtil dbUtil, ChatMessage msg) {
        try {
            if (dbUtil != null) {
                String tblName = "T" + DataManager.getInstance().getSubtitle() + "_" + msg.getRoomId();
                ContentValues cv = new ContentValues();
                cv.put("chat_id", msg.getChatId());
                cv.put("content", msg.getContent());
                cv.put("sendstatus", msg.getSendStatus());
                cv.put("voice_url", msg.getVoiceUrl());
                // current time in seconds
                cv.put("create_time", Long.parseLong(String.valueOf(new Date().getTime())
                        .substring(0, String.valueOf(new Date().getTime()).length() - 3)));
                // The where clause matches the original create_time, while the same update
                // replaces it, so later lookups by the old create_time no longer find this row;
                // room_id and nickname are bound parameters, and the numeric fields are spliced in
                // directly.
                String where = "room_id=? AND "
                        + "user_id=" + msg.getUserId() + " AND "
                        + "nickname=? AND "
                        + "create_time=" + msg.getCreateTime() + " AND "
                        + "content_type=" + msg.getContentType();
                dbUtil.update(quoteIdentifier(tblName), cv, where,
                        new String[]{String.valueOf(msg.getRoomId()), String.valueOf(msg.getNickname())});
                DataManager.getInstance().setCode(msg.getChatId());
            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns the row with this chat_id, or null when dbUtil is null or anything throws. When no
     * row matches it still returns a non-null ChatMessage whose fields were never set, so a miss
     * shows up as unset fields, not as null.
     */
    public static ChatMessage queryChat(DatabaseUtil dbUtil, String roomId, String chat_id) {
        ChatMessage chat = null;
        try {
            ChatMessage found = new ChatMessage();
            Cursor cursor = null;
            if (dbUtil != null) {
                String tblName = "T" + DataManager.getInstance().getSubtitle() + "_" + roomId;
                cursor = dbUtil.rawQuery("select chat_id,room_id,user_id,nickname,create_time,"
                        + "content_type,content,sendstatus,voice_url,recoder_time from "
                        + quoteIdentifier(tblName) + " where chat_id = ?", new String[]{String.valueOf(chat_id)});
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    found.setChatId(cursor.getString(cursor.getColumnIndex("chat_id")));
                    found.setRoomId(cursor.getString(cursor.getColumnIndex("room_id")));
                    found.setUserId(cursor.getLong(cursor.getColumnIndex("user_id")));
                    found.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                    found.setCreateTime(cursor.getInt(cursor.getColumnIndex("create_time")));
                    found.setContentType(cursor.getInt(cursor.getColumnIndex("content_type")));
                    found.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    found.setSendStatus(cursor.getInt(cursor.getColumnIndex("sendstatus")));
                    found.setVoiceUrl(cursor.getString(cursor.getColumnIndex("voice_url")));
                    found.setRecoderTime(cursor.getInt(cursor.getColumnIndex("recoder_time")));
                }
                cursor.close();
                chat = found;
            }
        } catch (Exception e) {
        }
        return chat;
    }
}
