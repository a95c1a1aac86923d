/*
 * Mutable record used both for a chat message and for one row of a room list. The message half
 * keeps each field apart. In the row half, name doubles as key and room name, title falls back to
 * the room name, and time is kept in milliseconds whether it is given as seconds or as a
 * millisecond string. The overloads of setTime, setIcon and setExtra pick their field or
 * conversion by argument type.
 */
package com.qihoo.lightqhsociaty.chat;

public class ChatMessage2 {
    private int msgType;
    private String messageId;
    private String senderId;
    private long timestamp;
    private String name;
    private String content;
    private int duration;
    private String thumbnail;
    private int status;
    private String fileName;
    private int fileSize;
    private String fileUrl;
    private String localPath;
    /**
     * setExtra(String) stores it as given and setExtra(int) stores its decimal text; whichever
     * runs later wins.
     */
    private String extra;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getDuration() {
        return duration;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getExtra() {
        return extra;
    }

    // Room list row fields, as GHChatActivity, its receivers and TipMsgAdapter use them. The row's
    // name is the name above, shown by TipMsgAdapter: the room rows set it as their key (their title
    // holds the access token), the notice rows as the room name, which is also their title.

    private String nickname;

    /**
     * Set directly, or filled by setRoomName only while it is still null.
     */
    private String title;

    private String roomId;

    private String token;

    /**
     * Milliseconds, whichever setTime overload wrote it.
     */
    private long time;

    private String type;

    private String appId;

    private int unreadCount;

    private String lastMsg;

    private int category;

    private String categoryName;

    private String iconUrl;

    private int iconResId;

    /**
     * Same field as getName; setKey, setName and setRoomName all write it.
     */
    public String getKey() {
        return name;
    }

    public void setKey(String key) {
        this.name = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRoomName(String roomName) {
        // Always overwrites name but sets title only while it is null: setTitle then setRoomName
        // keeps the earlier title, while setRoomName then setTitle replaces it.
        this.name = roomName;
        if (title == null) {
            this.title = roomName;
        }
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getTime() {
        return time;
    }

    /** Seconds, as the chats keep them; held in milliseconds, as the notices keep theirs. */
    public void setTime(long time) {
        // 1700000000 seconds become 1700000000000 ms; the product is a long, so it overflows only
        // past about 9.2e15 seconds.
        this.time = time * 1000;
    }

    /** Millisecond string, as the notices keep it. */
    public void setTime(String time) {
        // No unit conversion: "1700000000000" is stored as is. Long.parseLong throws
        // NumberFormatException on empty or non-numeric text.
        this.time = Long.parseLong(time);
    }

    /**
     * Empty text is skipped before parsing, which would throw on it; null throws
     * NullPointerException at length().
     */
    public void setUpdateTime(String updateTime) {
        // A room row without messages is given "" (RoomListLoadTask): it keeps its time.
        if (updateTime.length() > 0) {
            setTime(updateTime);
        }
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        // A field of its own, apart from name, unlike ChatMessage, where the nickname is the
        // sender name.
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIcon(String iconUrl) {
        // A String sets a remote icon address and an int sets a resource id; neither overload
        // clears the other.
        this.iconUrl = iconUrl;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIcon(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setExtra(int extra) {
        // Stores the decimal text, so 5 becomes "5".
        this.extra = String.valueOf(extra);
    }
}
