package com.qihoo.lightqhsociaty.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import com.qihoo.lightqhsociaty.util.Logger;

public class FriendNewInfo extends DataSupport {

    private List pic_urls = new ArrayList();
    private String picJson;
    private String raw_create_time;
    private String create_time; //发表的时间
    private boolean is_laud; //是否点赞
    private List approves = new ArrayList();
    private String approvesJson = "";

    private String fxz_logo;
    private String friend_nick;

    private static Object commentLock = new Object();
    private List comments = new ArrayList();
    private String commentsJson = "";
	private String mQid;

    private int messageId;

    private String content_txt;

    private int approveCnt = 0;

    public static List fromJson(String jsonStr) {
        List result = new ArrayList();
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONArray jsonArr = jsonObj.getJSONArray("items");
            int count = jsonArr.length();
            for (int i = 0; i < count; i++) {
                result.add(jsonArr.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.logDebug("test", "Friend.fromJson:" + result);

        return result;
    }

    public static String parseTime(String timeStr) {
        String date = timeStr.substring(0, 10);
        String time = timeStr.substring(11);

        String[] dayArr = date.split("-");

        String[] timeArr = time.split(":");
        return String.format("%s-%s %s:%s", dayArr[1], dayArr[2], timeArr[0], timeArr[1]);
    }

    public static String toJSON(List src) {
        if (src == null)
            return null;

        String jsonStr = "";

        try {
            int count = src.size();
            JSONArray jsonArr = new JSONArray();
            String[] strArr = new String[src.size()];
            for (int i = 0; i < count; i++) {
                strArr[i] = (String) src.get(i) + "";
                jsonArr.put(strArr[i]);

                Logger.logDebug("test", "Friend.jsonStr.items:" + i + ":" + strArr[i]);
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("items", jsonArr);

            jsonStr = jsonObj.toString();

            Logger.logDebug("test", "Friend.jsonStr:" + jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            jsonStr = "[]";
        }

        return jsonStr;
    }

    public void addApprove(String approve) {
        if (approve != null && approve.length() > 0)
            approves.add(approve);
    }

    public void addComment(ShareComment comment) {
        synchronized (commentLock) {
            if (comment != null) {
                if (!comments.contains(comment)) {
                    comments.add(comment);

                    Logger.logDebug("test3", "添加一个评论." + comment);
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean bEqual = (this == o);

        if (!bEqual) {
            if (o instanceof FriendNewInfo) {
                bEqual = ((FriendNewInfo) o).getMessageId() == messageId;
            } else {
                bEqual = false;
            }
        }

        return bEqual;
    }

    public int getApproveCnt() {
        return approveCnt;
    }

    public List getApproves() {
        return approves;
    }

    public String getApprovesJson() {
        return approvesJson;
    }

    public List getComments() {
        return comments;
    }

    public String getCommentsJson() {
        return commentsJson;
    }

    public String getContent_txt() {
        return content_txt;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFriend_nick() {
        return friend_nick;
    }

    public String getFxz_logo() {
        return fxz_logo;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getPicJson() {
        return picJson;
    }

    public List getPic_urls() {
        return pic_urls;
    }

    public String getRaw_create_time() {
        return raw_create_time;
    }

    public String getmQid() {
        return mQid;
    }

    @Override
    public int hashCode() {
        String str = messageId + "";
        return str.hashCode();
    }

    public boolean isIs_laud() {
        return is_laud;
    }

    public void setApproveCnt(int approveCnt) {
        this.approveCnt = approveCnt;
    }

    public synchronized void setApproves(List approves) {
        this.approves = approves;
    }

    public void setApprovesJson(String approvesJson) {
        this.approvesJson = approvesJson;
    }

    public void setComments(List comments) {
        this.comments = comments;
    }

    public void setCommentsJson(String commentsJson) {
        this.commentsJson = commentsJson;
    }

    public void setContent_txt(String content_txt) {
        this.content_txt = content_txt;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public synchronized void setFriend_nick(String friend_nick) {
        this.friend_nick = friend_nick;
    }

    public void setFxz_logo(String fxz_logo) {
        this.fxz_logo = fxz_logo;
    }

    public void setIs_laud(boolean is_laud) {
        this.is_laud = is_laud;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setPicJson(String picJson) {
        this.picJson = picJson;
    }

    public void setPic_urls(List pic_urls) {
        this.pic_urls = pic_urls;
    }

    public void setRaw_create_time(String raw_create_time) {
        this.raw_create_time = raw_create_time;
    }

    public void setmQid(String mQid) {
        this.mQid = mQid;
    }
}
