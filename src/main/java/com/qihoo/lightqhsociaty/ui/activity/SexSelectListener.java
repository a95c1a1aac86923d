/*
 * Maps the row chosen in the sex dialog to the stored code. Row 0 sets sex 1 and shows 男, row 1
 * sets sex 2 and shows 女. Any other row leaves both unchanged.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.DialogInterface;

class SexSelectListener implements android.content.DialogInterface.OnClickListener {
    final ModifyPersonActivity activity;

    SexSelectListener(ModifyPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.sex = 1;
                activity.sexView.setText("男");
                break;

            case 1:
                activity.sex = 2;
                activity.sexView.setText("女");
                break;
        }
    }
}
