/*
 * Routes list taps on the add-member screen to the owning activity's member dialog.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class AddMemberClickListener implements AdapterView.OnItemClickListener {

    final AddMemberActivity owner;
    AddMemberClickListener(AddMemberActivity a) {
        owner = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // Shifts the position down by one, so position 3 opens entry 2; position 0 is clamped to 0
        // instead of becoming -1.
        int pos = position > 0 ? position - 1 : 0;
        owner.showMemberDialog(pos);
    }
}
