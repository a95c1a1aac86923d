/*
 * Closes the AddMemberDialog2 it was created for whenever its view is clicked.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final AddMemberDialog2 dialog;

    DismissDialogListener(AddMemberDialog2 addMemberDialog2) {
        this.dialog = addMemberDialog2;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
