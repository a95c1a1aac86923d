/*
 * Stores the picked entry of R.array.zhiyearr as FansActivity.profession and shows it in
 * professionView, so the stored value is the displayed text itself rather than a code.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.DialogInterface;

import com.gl.lightqhsociaty_13268.R;

class OccupationChoiceListener implements DialogInterface.OnClickListener {
    final FansActivity activity;

    OccupationChoiceListener(FansActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.profession = activity.getResources().getStringArray(R.array.zhiyearr)[which];
        activity.professionView.setText(activity.profession);
    }
}
