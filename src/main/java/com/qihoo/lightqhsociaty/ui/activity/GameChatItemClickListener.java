/*
 * Opens GameUCActivity for a room tapped in the chat screen's list, passing that room's logo and
 * name.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.lightqhsociaty.entity.GameDetail;

class GameChatItemClickListener implements AdapterView.OnItemClickListener {

    final GHChatActivity owner;

    GameChatItemClickListener(GHChatActivity a) {
        owner = a;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list positions are offset by one from rooms, so position 1 reads rooms index 0.
        String gameIconUrl = ((GameDetail) owner.rooms.get(position - 1)).getLogo();
        // The room's name, not a separate id, is what is passed as the target game id.
        String targetGameId = ((GameDetail) owner.rooms.get(position - 1)).getName();
        owner.startActivity(GameUCActivity.createIntent(owner, gameIconUrl, targetGameId));
    }
}
