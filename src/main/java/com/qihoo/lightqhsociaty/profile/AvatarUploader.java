/*
 * Compresses a bitmap to JPEG and streams the bytes to the account service through
 * UcAccountRequests.uploadFile. The overload taking error values only logs the failure. The
 * single-String overload parses the JSON, stores head_pic in the saved account, and then shows the
 * bitmap in the view registered through setTargetView. That view is static shared state, so the
 * latest registration applies to every upload still in flight.
 */
package com.qihoo.lightqhsociaty.profile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UcAccountRequests;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo360.accounts.QihooAccount;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

/**
 * 上传头像到帐号服务; 成功后保存新的头像地址, 并把图显示在 setTargetView 给的图片上
 */
public class AvatarUploader {
    /**
     * Read only when an upload responds, so it must be set, or cleared to null, before that
     * happens; null means no view is updated.
     */
    static ImageView targetView;

    public static void setTargetView(ImageView view) {
        targetView = view;
    }

    public void upload(Activity activity, final Bitmap bitmap) {
        final Context context = activity.getApplicationContext();
        QihooAccount account = AccountManager.getAccount(context);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 out of 100; the image is held in memory both as the stream's buffer and as
        // the copy from toByteArray.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(out.toByteArray()));
        // Needs a logged-in account: getAccount returns null when no qid is stored, and reading
        // account.c would then throw.
        UcAccountRequests.uploadFile(context, account.c, account.d, "CommonAccount.uploadHeadPic", in, "jpg",
                new com.qihoo360.accounts.a.a.a.k() {
                    @Override
                    public void a(int errorType, int errorCode, String errorMessage) {
                        Logger.logDebug("AvatarUploader", "头像上传失败," + errorCode + "," + errorMessage);
                    }

                    @Override
                    public void a(String json) {
                        Logger.logDebug("AvatarUploader", "头像上传完成:" + json);
                        try {
                            String url = new JSONObject(json).getString("head_pic");
                            // Re-reads the stored account instead of reusing the one fetched
                            // before the upload, then rewrites it with the new address under
                            // key_avatorurl.
                            AccountManager.saveAccountPref(context, AccountManager.getAccount(context), "key_avatorurl", url);
                        } catch (JSONException e) {
                            Logger.logException("AvatarUploader", e);
                        }
                        // The bitmap is shown even when the JSON lacked head_pic and nothing was
                        // saved.
                        if (targetView != null) {
                            targetView.setImageBitmap(bitmap);
                        }
                    }
                });
    }
}
