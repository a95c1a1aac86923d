package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

import com.qihoo.lightqhsociaty.entity.GameDetail;

class ContactActionListener implements View.OnClickListener {
    final AddMemberDialog owner;

    ContactActionListener(AddMemberDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Passes the logo and name of the game at owner.position to selectGame.
        owner.activity.selectGame(((GameDetail) owner.activity.gameList.get(owner.position)).getLogo(),
                ((GameDetail) owner.activity.gameList.get(owner.position)).getName());
    }
}
