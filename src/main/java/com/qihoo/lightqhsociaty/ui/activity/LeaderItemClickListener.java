/*
 * When a member row is tapped on the set-room-leader screen, posts that member's GameDetail on the
 * shared event bus and closes the screen. Any subscriber listening for GameDetail receives the
 * chosen leader.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import net.renrira.gameunion.chatservice.BusProvider;

import com.qihoo.lightqhsociaty.entity.GameDetail;

class LeaderItemClickListener implements AdapterView.OnItemClickListener {

    private final GHSetRoomLeaderActivity activity;

    LeaderItemClickListener(GHSetRoomLeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the list has a header row, so positions are shifted by one
        ((GameDetail) activity.members.get(position - 1)).getLogo();
        ((GameDetail) activity.members.get(position - 1)).getName();
        GameDetail gd = (GameDetail) activity.members.get(position - 1);

        // The member is posted before finish is called, so the selection is handed over while this
        // screen still exists.
        BusProvider.getInstance().post(gd);

        activity.finish();
    }
}
