/*
 * Response callback for the immediate transfer request. It only writes a debug log under
 * MainActivity's log tag, marking success or failure along with the response. It changes no state
 * and shows nothing to the user.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.util.Logger;

class ImmediateTransferCallback implements ResponseCallback {
    final MainActivity activity;

    ImmediateTransferCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Response response, String tag) {
        Logger.logDebug(this.activity.logTag, "立即转投失败:" + response);
    }

    @Override
    public void onFinish(Response response, String tag) {
        Logger.logDebug(this.activity.logTag, "立即转投成功:" + response);
    }
}
