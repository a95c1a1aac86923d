package com.qihoo.lightqhsociaty.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.ui.activity.BaseAnnouncementActivity;
import com.qihoo.lightqhsociaty.util.Logger;

public class AvatarMenuListener implements View.OnClickListener {


    private Activity activity;
    org.a.a.a.e photoHelper;
    private PopupWindow popupWindow;

    public AvatarMenuListener(Activity activity) {
        this.activity = activity;
        photoHelper = ((BaseAnnouncementActivity) activity).getNativeSession();
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_avator_fromcarema:
                Logger.logDebug("test","照相取照片。。。");
                Intent takePhotoIntent = org.a.a.a.d.c(photoHelper.b);
                activity.startActivityForResult(takePhotoIntent, 128);
                break;
            case R.id.menu_avator_fromphoto:
                Logger.logDebug("test", "从相册取照片," + activity.getClass().getName());
                org.a.a.a.d.b(photoHelper.b);
                Intent pickPhotoIntent = org.a.a.a.d.b(photoHelper);
                activity.startActivityForResult(pickPhotoIntent, 127);
                break;

        }
        popupWindow.dismiss();
    }
}
