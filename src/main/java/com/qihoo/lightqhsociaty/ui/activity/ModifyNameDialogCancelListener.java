/*
 * Click listener that dismisses the ExitConfirmDialog it was created with. That dialog attaches it
 * to its tv_ok view.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

class ModifyNameDialogCancelListener implements android.view.View.OnClickListener {
    final ExitConfirmDialog dialog;

    ModifyNameDialogCancelListener(ExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
