/*
 * Stores the picked city of the current province in FansActivity.city and shows it. The city list
 * is the string array that provinceArrayIds maps the province to, so the province must already be
 * set and present in that map.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.DialogInterface;

class CityChoiceListener implements DialogInterface.OnClickListener{

    final FansActivity activity;

    CityChoiceListener(FansActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.city = activity.getResources().getStringArray(activity.provinceArrayIds.get(activity.province))[which];
        activity.cityView.setText(activity.city);
    }

}
