/*
 * Closes the join-room dialog when its OK view is tapped; JoinRoomDialog attaches it in onCreate.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

class DialogOkClickListener implements android.view.View.OnClickListener {

    JoinRoomDialog dialog;

    DialogOkClickListener(JoinRoomDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
