/*
 * Plain mutable record of one chat message, serving both a general chat view and room chat. Many
 * accessor pairs are aliases over one field, so a write through one name is read back through the
 * others: chatId, content, senderName, time, status and type each have several setters. setUserId
 * also fills senderId, and a post's reply or an upload's answer overwrites chatId or content, so
 * the order of calls decides which value survives.
 */
package com.qihoo.lightqhsociaty.chat;

import android.graphics.Bitmap;

public class ChatMessage {
    private static final String TAG = ChatMessage.class.getSimpleName();

    /**
     * Null until set; setUserId also fills it with the decimal user id.
     */
    private String senderId = null;

    /**
     * Written by setContent, setUploadData and setImageUrl; the last call wins, so an upload's
     * answer replaces the text or path held before it.
     */
    private String content = null;

    private String senderName = null;

    /**
     * Also read and written as the create time.
     */
    private long time = 0;

    private boolean selected;

    /**
     * Also the send status; setStatus, setSendStatus and setSendState all write here.
     */
    private int status = 0;

    /**
     * Also the content type, through setContentType and getContentType.
     */
    private int type = 0;

    /**
     * Kept as a float; getProgressValue rounds it to an int.
     */
    private float progress = 0f;

    private long serverTime;

    private String filePath;

    private Bitmap bitmap;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Adds 0.5 and truncates: 49.5 gives 50 and 49.4 gives 49. A negative value truncates toward
     * zero, so -0.7 gives 0.
     */
    public int getProgressValue(){
        return (int) (this.progress + 0.5);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getContent() {
        return content;
    }

    public String getSenderName() {
        return senderName;
    }

    public long getTime() {
        return time;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getStatus() {
        return status;
    }

    // Room chat fields, as the chat screens, tasks and ChatDbManager use them. Nickname, content
    // type, create time and send status are the sender name, type, time and status above.

    private String chatId;

    private String roomId;

    /**
     * Written only by setUserId, which keeps senderId in step; setSenderId alone leaves this at 0.
     */
    private long userId;

    private String voiceUrl;

    private int recoderTime;

    private boolean showTime;

    private String originalContent;

    private String extra;

    private int unreadCount;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    /** The server's chat id. */
    public String getId() {
        // Same field as getChatId, which setChatId, setMessageId and setReplyData all write.
        return chatId;
    }

    public void setMessageId(String messageId) {
        this.chatId = messageId;
    }

    /** DoPost answers with the new chat id. */
    public void setReplyData(String data) {
        // Overwrites any id given earlier through setChatId or setMessageId.
        this.chatId = data;
    }

    /** DoUpload answers with the stored file's address, which the following post sends as content. */
    public void setUploadData(String data) {
        // The text or local path held before is lost, so read it first if it is still needed.
        this.content = data;
    }

    public void setImageUrl(String imageUrl) {
        // Same field as setContent: the image address becomes the message content.
        this.content = imageUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
        // Keeps the string sender id in step: user id 42 makes senderId "42".
        this.senderId = String.valueOf(userId);
    }

    public String getNickname() {
        return senderName;
    }

    public void setNickname(String nickname) {
        this.senderName = nickname;
    }

    /**
     * Same field as getNickname and getSenderName.
     */
    public String getUserName() {
        return senderName;
    }

    public int getContentType() {
        return type;
    }

    public void setContentType(int contentType) {
        this.type = contentType;
    }

    public long getCreateTime() {
        return time;
    }

    public void setCreateTime(long createTime) {
        this.time = createTime;
    }

    public int getSendStatus() {
        return status;
    }

    public void setSendStatus(int sendStatus) {
        this.status = sendStatus;
    }

    public void setSendState(int sendState) {
        // Same field as setStatus and setSendStatus.
        this.status = sendState;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getRecoderTime() {
        return recoderTime;
    }

    public void setRecoderTime(int recoderTime) {
        this.recoderTime = recoderTime;
    }

    public int getVoiceLength() {
        // Same field as getRecoderTime.
        return recoderTime;
    }

    /** Seconds, rounded to the whole seconds that recoder_time keeps. */
    public void setVoiceDuration(float duration) {
        // Math.round rounds half up: 2.5 gives 3 and 2.4 gives 2; NaN gives 0.
        this.recoderTime = Math.round(duration);
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public String getOriginalContent() {
        return originalContent;
    }

    public void setOriginalContent(String originalContent) {
        this.originalContent = originalContent;
    }

    public String getExtra() {
        return extra;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
