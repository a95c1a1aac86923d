/*
 * Stores "male" for index 0 or "female" for index 1 in FansActivity.sex, and shows the label at
 * the same index of R.array.malearr in maleView.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.DialogInterface;

import com.gl.lightqhsociaty_13268.R;

class GenderChoiceListener implements DialogInterface.OnClickListener {
    final FansActivity activity;

    GenderChoiceListener(FansActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // These indexes must keep the order of R.array.malearr, or the stored code and the shown
        // label disagree.
        if (which == 0) {
            activity.sex = "male";
        } else if (which == 1) {
            activity.sex = "female";
        }
        activity.maleView.setText(activity.getResources().getStringArray(R.array.malearr)[which]);
    }
}
