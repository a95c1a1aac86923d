/*
 * Turns a pick in the age dialog into a range code stored in FansActivity.ageRange, and shows the
 * matching label from R.array.agearr in ageView.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.DialogInterface;

import com.gl.lightqhsociaty_13268.R;

class AgeChoiceListener implements DialogInterface.OnClickListener {
    final FansActivity activity;

    AgeChoiceListener(FansActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Codes follow the same order as R.array.agearr, so picking index 3 stores "16-18" and
        // shows agearr[3]; reordering one list without the other mismatches the code and the
        // label.
        if (which == 0) {
            activity.ageRange = "<=7";
        } else if (which == 1) {
            activity.ageRange = "8-12";
        } else if (which == 2) {
            activity.ageRange = "13-15";
        } else if (which == 3) {
            activity.ageRange = "16-18";
        } else if (which == 4) {
            activity.ageRange = "19-22";
        } else if (which == 5) {
            activity.ageRange = "23-25";
        } else if (which == 6) {
            activity.ageRange = "26-30";
        } else if (which == 7) {
            activity.ageRange = "31-40";
        } else if (which == 8) {
            activity.ageRange = ">40";
        }
        activity.ageView.setText(activity.getResources().getStringArray(R.array.agearr)[which]);
    }
}
