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
        // Passes the qid (kept as logo) and name of the member at owner.position to addMember.
        owner.activity.addMember(((GameDetail) owner.activity.members.get(owner.position)).getLogo(),
                ((GameDetail) owner.activity.members.get(owner.position)).getName());
    }
}
