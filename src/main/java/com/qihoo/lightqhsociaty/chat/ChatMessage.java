package com.qihoo.lightqhsociaty.chat;

import android.graphics.Bitmap;

public class ChatMessage {
    private static final String TAG = ChatMessage.class.getSimpleName();

    private String senderId = null;

    private String content = null;

    private String senderName = null;

    /**
     * Zero means unset. Local time is kept apart from serverTime, which has no default and starts
     * at 0 as well.
     */
    private long time = 0;

    private boolean selected;

    private int status = 0;

    private int type = 0;

    private float progress = 0f;

    private long serverTime;

    private String filePath;

    /**
     * Holds a decoded Bitmap in memory, so keeping many messages can hold many images.
     */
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
     * Rounds half up for non-negative progress. For example, 42.5 gives 43 and 42.4 gives 42.
     * Negative values truncate toward zero instead, so -0.7 gives 0.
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
}
