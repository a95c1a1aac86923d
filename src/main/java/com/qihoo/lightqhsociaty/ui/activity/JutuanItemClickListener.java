/*
 * Handles a tap on the list of other rooms. It stores the tapped room as the activity's current
 * room, hands it to DataManager through setSecondaryConfig, and starts GHJoinRoomActivity. The
 * intent carries no extras, so the room reaches that screen only through DataManager.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.qihoo.lightqhsociaty.chat.RoomInfo;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.util.Logger;

class JutuanItemClickListener implements AdapterView.OnItemClickListener {

    private final GHJutuanActivity activity;

    JutuanItemClickListener(GHJutuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as an index into otherRooms with no offset, unlike the
        // header-shifted leader list.
        activity.currentRoom = (RoomInfo) activity.otherRooms.get(position);
        Logger.logDebug("GHJutuanActivity", activity.currentRoom.getRoomId());
        DataManager.getInstance().setSecondaryConfig(activity.currentRoom);
        Intent intent = new Intent(activity.context,
                GHJoinRoomActivity.class);
        activity.context.startActivity(intent);
    }
}
