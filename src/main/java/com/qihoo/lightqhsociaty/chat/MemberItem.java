/*
 * Mutable record of one room member. The user-id and nickname accessors are aliases over memberId
 * and name, so setUserId and setMemberId overwrite each other, as do setNickname and setName;
 * roomId is a separate field.
 */
package com.qihoo.lightqhsociaty.chat;

public class MemberItem {
    /**
     * Also read and written as the user id; defaults to 0.
     */
    private long memberId;
    private String avatar;
    /**
     * Also read and written as the nickname.
     */
    private String name;
    private int role;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    // Room member names: the user id is the member id and the nickname is the name above.

    private String roomId;

    public long getUserId() {
        return memberId;
    }

    public void setUserId(long userId) {
        this.memberId = userId;
    }

    public String getNickname() {
        return name;
    }

    public void setNickname(String nickname) {
        this.name = nickname;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
