/*
 * Click handler for the announcement dialog's confirm view: it closes the dialog, then opens
 * GHGonggaoActivity through the dialog's owner with the extra "type" set to "1".
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Intent;
import android.view.View;

class CloseAnnouncementListener implements android.view.View.OnClickListener {

    final AnnouncementDialog dialog;

    CloseAnnouncementListener(AnnouncementDialog announcementDialog) {
        this.dialog = announcementDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(dialog.context, GHGonggaoActivity.class);
        intent.putExtra("type", "1");
        dialog.owner.startActivity(intent);
    }
}
