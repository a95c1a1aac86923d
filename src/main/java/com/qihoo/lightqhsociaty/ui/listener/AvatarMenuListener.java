/*
 * Handles the two avatar-source menu entries by starting a camera or gallery request through
 * CropHelper, then dismisses the popup. The constructor casts the activity to CropHandler, so only
 * activities that implement it can be passed. The CropParams it supplies gives the shared target
 * uri. Results go back to the activity's own result handler under request codes 128 and 127, so
 * that handler must recognise both.
 */
package com.qihoo.lightqhsociaty.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.util.Logger;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;

public class AvatarMenuListener implements View.OnClickListener {


    private Activity activity;
    CropParams photoHelper;
    private PopupWindow popupWindow;

    public AvatarMenuListener(Activity activity) {
        this.activity = activity;
        photoHelper = ((CropHandler) activity).getCropParams();
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_avator_fromcarema:
                Logger.logDebug("test","照相取照片。。。");
                Intent takePhotoIntent = CropHelper.buildCaptureIntent(photoHelper.uri);
                activity.startActivityForResult(takePhotoIntent, 128);
                break;
            case R.id.menu_avator_fromphoto:
                Logger.logDebug("test", "从相册取照片," + activity.getClass().getName());
                // Any crop file cached at the shared uri is cleared before the gallery request
                // reuses that uri.
                CropHelper.clearCachedCropFile(photoHelper.uri);
                Intent pickPhotoIntent = CropHelper.buildCropFromGalleryIntent(photoHelper);
                activity.startActivityForResult(pickPhotoIntent, 127);
                break;

        }
        // setPopupWindow must be called before any click, because every click ends here, including
        // ids that no case matched.
        popupWindow.dismiss();
    }
}
