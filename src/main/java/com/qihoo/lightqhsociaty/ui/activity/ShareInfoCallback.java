/*
 * Handles the team-info response for the QR code screen. A non-null body is parsed with
 * JsonParser.parseTeamInfo, then the APK QR code is requested with the channel suffix and two
 * fields of the current account, with the activity as the next callback. A null body or a failed
 * request marks loading as failed and shows a network-error toast.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo360.accounts.QihooAccount;

class ShareInfoCallback implements ResponseCallback {
    final QRcodeActivity activity;

    ShareInfoCallback(QRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Response response, String tag) {
        String entity = response.getBody();
        if (entity != null) {
            JsonParser.parseTeamInfo(entity);

            QihooAccount account = AccountManager.getAccount(activity);
            // Appending "" turns whatever getChannelSuffix returns into a String.
            UnionApi.getApkQrCode(AppUtils.getChannelSuffix((Context) activity) + "" , account.c, account.d, activity);
        } else {
            activity.loadingView.loadingFail();
            UiUtils.showToast(activity, "网络错误");
        }
    }

    @Override
    public void onFail(Response response, String tag) {
        activity.loadingView.loadingFail();
        UiUtils.showToast(activity, "网络错误");
    }
}
