/*
 * Plain holder filled by a single constructor call. The parameter order differs from the field
 * order: type is the sixth argument and goes to extra, while roomStatus is last and goes to
 * iconUrl.
 */
package com.qihoo.lightqhsociaty.ui.activity;

/**
 * Bus event posted when the user leaves a room, so the chat list can refresh that room's row and
 * its last-message record. The fields keep the names the chat list reads: nickname holds the
 * room token, levelCode the app id, iconUrl the room status and extra the room type.
 */
public class RoomEvent {
    /**
     * Receivers that keep the event also keep this activity.
     */
    final RoomActivity activity;
    public String      roomId;
    public String      roomName;
    public String      nickname;
    public int         levelCode;
    public String      iconUrl;
    public String      extra;

    public RoomEvent(RoomActivity activity, String roomId, String roomName,
            String token, int appId, String type, String roomStatus) {
        this.activity = activity;
        this.roomId = roomId;
        this.roomName = roomName;
        this.nickname = token;
        this.levelCode = appId;
        this.iconUrl = roomStatus;
        this.extra = type;
    }
}
