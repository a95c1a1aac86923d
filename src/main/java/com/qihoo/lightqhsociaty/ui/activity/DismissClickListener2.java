/*
 * Click listener that closes the AddMemberDialog it was built with, whatever view was clicked.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {

    final AddMemberDialog dialog;

    DismissClickListener2(AddMemberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
