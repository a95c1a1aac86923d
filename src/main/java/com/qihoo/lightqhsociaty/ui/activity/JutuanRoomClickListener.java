/*
 * Opens a room tapped in the joined-rooms list by passing the matching myRooms entry to the
 * activity's gotoRoom; the position is used as the list index with no offset.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.lightqhsociaty.chat.RoomInfo;

class JutuanRoomClickListener implements AdapterView.OnItemClickListener {

    private final GHJutuanActivity activity;

    JutuanRoomClickListener(GHJutuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.gotoRoom((RoomInfo) activity.myRooms.get(position));
    }
}
