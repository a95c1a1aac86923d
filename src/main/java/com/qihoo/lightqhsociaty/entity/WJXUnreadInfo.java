package com.qihoo.lightqhsociaty.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能说明：未读消息结构
 */
public class WJXUnreadInfo implements Parcelable {

    private String id;
    private String shareId;
    private String qid;
    private String nickName;
    private String rQid;
    private String rNickname;
    private String content;
    private String createTime;
    private String status;
    private String logo;
    private String picture;
    private String shareContent;

    public WJXUnreadInfo() {
    }

    public WJXUnreadInfo(Parcel parcel) {
        id = parcel.readString();
        shareId = parcel.readString();
        qid = parcel.readString();
        nickName = parcel.readString();
        rQid = parcel.readString();
        rNickname = parcel.readString();
        content = parcel.readString();
        createTime = parcel.readString();
        status = parcel.readString();
        logo = parcel.readString();
        picture = parcel.readString();
        shareContent = parcel.readString();
    }

    public static final Creator CREATOR = new WJXUnreadInfoCreator();

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRQid() {
        return rQid;
    }

    public void setRQid(String rQid) {
        this.rQid = rQid;
    }

    public String getRNickname() {
        return rNickname;
    }

    public void setRNickname(String rNickname) {
        this.rNickname = rNickname;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(shareId);
        parcel.writeString(qid);
        parcel.writeString(nickName);
        parcel.writeString(rQid);
        parcel.writeString(rNickname);
        parcel.writeString(content);
        parcel.writeString(createTime);
        parcel.writeString(status);
        parcel.writeString(logo);
        parcel.writeString(picture);
        parcel.writeString(shareContent);
    }

    @Override
    public String toString() {
        return "WJXUnreadInfo{" +
                "id='" + id + '\'' +
                ", share_id='" + shareId + '\'' +
                ", qid='" + qid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", r_qid='" + rQid + '\'' +
                ", r_nickname='" + rNickname + '\'' +
                ", content='" + content + '\'' +
                ", create_time='" + createTime + '\'' +
                ", status='" + status + '\'' +
                ", logo='" + logo + '\'' +
                ", picture='" + picture + '\'' +
                ", share_content='" + shareContent + '\'' +
                '}';
    }

}
