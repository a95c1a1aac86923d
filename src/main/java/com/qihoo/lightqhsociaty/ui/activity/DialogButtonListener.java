/*
 * Button handler for a CustomNewDialog shown by BbsPostArticleActivity. The left button only
 * closes the dialog, and the right button closes it and finishes the activity. Any other view id
 * is ignored.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.DialogInterface;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;

class DialogButtonListener implements com.qihoo.lightqhsociaty.ui.widget.CustomNewDialog.DialogClickListener {
    final BbsPostArticleActivity activity;

    DialogButtonListener(BbsPostArticleActivity bbsPostArticleActivity) {
        this.activity = bbsPostArticleActivity;
    }

    @Override
    public void click(DialogInterface dialog, View v) {
        switch (v.getId()) {
            case R.id.dialog_left_btn:
                dialog.dismiss();
                break;
            case R.id.dialog_right_btn:
                // The dialog is dismissed before finish so it is not left showing over an activity
                // that is going away.
                dialog.dismiss();
                activity.finish();
                break;
            default:
                break;
        }
    }
}
