/*
 * Shares the QR code to the app the user picks in a popup list. Each row is a Map whose
 * packageName and className values name the target activity. The QR image is saved as a temporary
 * png in the app's tmp directory and sent as an ACTION_SEND image stream, then the popup closes.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.qihoo.lightqhsociaty.util.AppConfig;

import java.io.File;
import java.util.Map;

@SuppressWarnings("rawtypes")
class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final QRcodeActivity activity;
    final PopupWindow popupWindow;

    ShareItemClickListener(QRcodeActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Map map = (Map) parent.getItemAtPosition(position);
        // A null row is ignored and leaves the popup open.
        if (map != null) {
            // 获取二维码
            String qcodeDir = AppConfig.ensureAppDir(AppConfig.tmpDir, activity.getContext());
            String imgPath = qcodeDir + "/qrcode_tmp.png";
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The file returned by saveQrCode, not imgPath itself, is what gets attached.
            File imgFile = activity.saveQrCode(imgPath);
            // Concatenating with "" turns a missing key into the text null.
            ComponentName component = new ComponentName("" + map.get("packageName"), "" + map.get("className"));
            intent.setComponent(component);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgFile));
            // FLAG_ACTIVITY_NEW_TASK lets the target activity start in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            popupWindow.dismiss();
        }
    }
}
