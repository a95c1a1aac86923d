/*
 * Bus event that DeleteRoomTask and ExitRoomTask post with code 0 before finishing the activity.
 */
package com.qihoo.lightqhsociaty.ui.activity;

public class RoomLeftEvent {

    final MemberActivity activity;
    public int           code;

    public RoomLeftEvent(MemberActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }
}
