package com.qihoo.lightqhsociaty.chat;

/**
 * Mutable value holder with no validation. Numeric fields default to 0 and strings to null until
 * set.
 */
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
    /**
     * An int, so file sizes above Integer.MAX_VALUE, about 2 GB, cannot be stored here.
     */
    private int fileSize;
    private String fileUrl;
    private String localPath;
    /**
     * Free-form string, stored and returned unchanged.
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
}
