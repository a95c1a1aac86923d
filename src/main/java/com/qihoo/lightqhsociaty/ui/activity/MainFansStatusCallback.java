/*
 * Reads the fans apply status from a response. When the parsed item's index is 0, its count is
 * stored in the static MainActivity.fansApplyStatus. A count of 1 also switches the fans image to
 * its enabled drawable. A null response, a null parse result or a failed request changes nothing.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.entity.ItemInfo;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;

class MainFansStatusCallback implements ResponseCallback {
    final MainActivity activity;

    MainFansStatusCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Response response, String tag) {
    }

    @Override
    public void onFinish(Response response, String tag) {
        if (response != null) {
            ItemInfo info = JsonParser.parseUnionStatus(response.getContent());
            if (info != null && info.getIndex() == 0) {
                MainActivity.fansApplyStatus = info.getCount();
                Logger.logDebug(this.activity.logTag, "fans_status=" + MainActivity.fansApplyStatus);
            }

            if (info != null && info.getIndex() == 0 && info.getCount() == 1) {
                this.activity.fansImage.setImageResource(R.drawable.status_fans_enabled);
            }

        }
    }
}
