/*
 * Stores the picked province from R.array.province, then resets both cityView and the city field
 * to the first entry of that province's city array. This way a city from the previous province
 * never stays selected.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.DialogInterface;

import com.gl.lightqhsociaty_13268.R;

class ProvinceChoiceListener implements DialogInterface.OnClickListener {

    final FansActivity activity;

    ProvinceChoiceListener(FansActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.province = activity.getResources().getStringArray(R.array.province)[which];
        activity.cityView.setText(activity.getResources().getStringArray(activity.provinceArrayIds.get(activity.province))[0]);
        activity.provinceView.setText(activity.province);
        activity.city = activity.getResources().getStringArray(activity.provinceArrayIds.get(activity.province))[0];
    }

}
