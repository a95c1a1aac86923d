/*
 * Bus event carrying a room's id and new name; ModifyRoomNameTask posts it after a successful
 * rename.
 */
package com.qihoo.lightqhsociaty.ui.activity;

public class RoomInfoChangedEvent {

    final MemberActivity activity;
    public String        roomName;
    public String        roomId;

    public RoomInfoChangedEvent(MemberActivity activity, String roomId,
            String roomName) {
        this.activity = activity;
        this.roomName = roomName;
        this.roomId = roomId;
    }
}
