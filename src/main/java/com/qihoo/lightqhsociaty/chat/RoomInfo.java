/*
 * Mutable description of one chat room and the game bound to it, with a toString that prints every
 * stored field. The names the screens use are aliases: getName reads roomName, the bind name and
 * icon URL accessors read and write gameName and gameIcon, and getTopicKey returns roomId. Several
 * fields, such as creatorId, createTime and unReadNum, are only printed by toString and keep their
 * defaults of 0.
 */
package com.qihoo.lightqhsociaty.chat;

public class RoomInfo {
    private String roomId;
    private String roomName;
    /**
     * An int here, while ChatMessage2 keeps its app id as a String.
     */
    private int appId;
    private String gameIcon;
    private String gameName;
    private int unionId;
    /**
     * Printed by toString; defaults to 0.
     */
    private long creatorId;
    private long createTime;
    private int memberLimit;
    private int memberCnt;
    private int status;
    private int type;
    private int userStatus;
    /**
     * toString prints it in full.
     */
    private String accessToken;
    /**
     * Printed by toString; defaults to 0.
     */
    private int unReadNum;

    public String getGameIcon() {
        return gameIcon;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getGameName() {
        return gameName;
    }

    public void setUnionId(int unionId) {
        this.unionId = unionId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setMemberCnt(int memberCnt) {
        this.memberCnt = memberCnt;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getAppId() {
        return appId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMemberCnt() {
        return memberCnt;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        // Starts with GRoomInfo, not this class's name; string fields are quoted, and a null one
        // prints as 'null'.
        return "GRoomInfo{" +
                "roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", appId=" + appId +
                ", gameIcon='" + gameIcon + '\'' +
                ", gameName='" + gameName + '\'' +
                ", unionId=" + unionId +
                ", creatorId=" + creatorId +
                ", createTime=" + createTime +
                ", memberLimit=" + memberLimit +
                ", memberCnt=" + memberCnt +
                ", status=" + status +
                ", type=" + type +
                ", userStatus=" + userStatus +
                ", accessToken='" + accessToken + '\'' +
                ", unReadNum=" + unReadNum +
                '}';
    }

    // Names the room screens use: the bound game's name and icon are the game name and icon above.

    private int order;

    public String getName() {
        return roomName;
    }

    public String getBindName() {
        return gameName;
    }

    public void setBindName(String bindName) {
        // Same field as setGameName.
        this.gameName = bindName;
    }

    public String getIconUrl() {
        return gameIcon;
    }

    public void setIconUrl(String iconUrl) {
        // Same field as setGameIcon.
        this.gameIcon = iconUrl;
    }

    /** The room's chat table is named from its id. */
    public String getTopicKey() {
        // Null until setRoomId is called.
        return roomId;
    }

    public int getOrder() {
        // Defaults to 0.
        return order;
    }

    public int getUnionId() {
        return unionId;
    }

    public int getUserStatus() {
        return userStatus;
    }
}
