/*
 * Lets the user pick an avatar from the camera or the gallery without cropping, and shows the
 * result in the given ImageView. onClick starts a request with code 1923 or 1732. The hosting
 * activity must pass its results to onActivityResult, which decodes the bitmap, compresses it to
 * tempPath and displays the compressed copy. getTempFile then exposes that compressed file.
 * Because super(activity) still casts to CropHandler, the activity must implement it here as well.
 */
package com.qihoo.lightqhsociaty.ui.listener;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.ImageUtil;
import com.qihoo.lightqhsociaty.util.UiUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AvatarPickerListener extends AvatarMenuListener {


    /**
     * These fields shadow the parent's activity and popupWindow. This class's methods read only
     * these copies.
     */
    private Activity activity = null;

    private PopupWindow popupWindow = null;
    private ImageView avatarView = null;
    private Bitmap bitmap = null;

    String cameraPath = null;
    String tempPath;


    public AvatarPickerListener(Activity activity, ImageView avatarImageView) {
        super(activity);
        this.activity = activity;
        this.avatarView = avatarImageView;
        // Both paths are fixed when the object is built. Every capture writes to the same
        // cameraPath, and every pick overwrites pic_tmp.jpg.
        cameraPath = ImageUtil.buildImageFilePath(AppConfig.ensureAppDir(AppConfig.tmpDir, this.activity));
        tempPath = AppConfig.ensureAppDir(AppConfig.tmpDir, this.activity)+"/pic_tmp.jpg";
    }

    /**
     * Returns null until a picture has been decoded. After that it returns the file at tempPath
     * that compressToFile last wrote.
     */
    public File getTempFile() {
        File temp_file = null;
        if (bitmap!=null) {
            temp_file = new File(tempPath);
        }
        return temp_file;
    }

    /**
     * Stores the popup in this class's own field, which this onClick dismisses. The parent's field
     * stays unset.
     */
    @Override
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Returns false on every path. Request codes other than 1732 and 1923 are ignored.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1732: // 相册选图
                ContentResolver resolver = activity.getContentResolver();
                if (data != null) {
                    try {
                        // The gallery result's data uri is decoded through MediaStore. On an IO
                        // failure the trace is printed, and the previous bitmap and the image view
                        // stay as they were.
                        Bitmap bm = MediaStore.Images.Media.getBitmap(resolver, data.getData());
                        if (bm != null) {
                            bitmap = bm;
                            Bitmap n = ImageUtil.compressToFile(bitmap, tempPath);
                            avatarView.setImageBitmap(n);
                        }
                        break;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }

                }
                break;
            case 1923: // 拍照
                // The camera result is read back from cameraPath rather than from the returned
                // Intent. This happens only when the external storage state equals "mounted";
                // otherwise a toast is shown.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    Bitmap bm2 = BitmapFactory.decodeFile(cameraPath);
                    // If no decodable image exists at cameraPath, nothing changes.
                    if (bm2 != null) {
                        bitmap = bm2;
                        Bitmap n = ImageUtil.compressToFile(bitmap, tempPath);
                        avatarView.setImageBitmap(n);
                        break;
                    }
                } else {
                    UiUtils.showToast(activity, "没有SD卡");
                    break;
                }
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_avator_fromcarema:
                ImageUtil.startCameraCapture(activity, cameraPath, 1923);
                break;
            case R.id.menu_avator_fromphoto:
                ImageUtil.startPickImage(activity, 1732);
                break;
        }
        popupWindow.dismiss();
    }
}
