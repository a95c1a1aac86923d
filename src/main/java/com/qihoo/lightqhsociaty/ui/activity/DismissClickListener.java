/*
 * Click listener that dismisses the NoRoomDialog it was built with, whatever view it is attached
 * to.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    NoRoomDialog dialog;

    DismissClickListener(NoRoomDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
