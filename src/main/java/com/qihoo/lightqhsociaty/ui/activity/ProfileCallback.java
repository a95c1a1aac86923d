/*
 * Listener for a profile RPC. Failures are only logged with their type, code and message. On
 * success the integer sex is read from the JSON body into activity.initialSex, and the label shows
 * 男 for 1, 女 for 2, or 未知 for any other value.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.util.Logger;

class ProfileCallback implements com.qihoo360.accounts.api.request.listener.RequestListener {
    final ModifyPersonActivity activity;

    ProfileCallback(ModifyPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestError(int errorType, int errorCode, String errorMessage, com.qihoo360.accounts.api.request.impl.parser.GeneralResponse response) {
        Logger.logDebug("MyQucRpcListener", "失败的rpc请求,errorType:" + errorType + ",errorCode:" + errorCode
                + ",errorMessage:" + errorMessage);
    }

    @Override
    public void onRequestSuccess(com.qihoo360.accounts.api.request.impl.parser.GeneralResponse resultBean) {
        Logger.logDebug("MyQucRpcListener", "成功的rpc请求:" + resultBean.getJsonObject().toString());
        try {
            // A missing or non-integer sex field throws here and is printed, leaving initialSex
            // and the label unchanged.
            int sex = resultBean.getJsonObject().getInt("sex");
            activity.initialSex = sex;
            // The codes 1 and 2 match the ones SexSelectListener writes to activity.sex.
            if (sex == 1) {
                activity.sexView.setText("男");
            } else if (sex == 2) {
                activity.sexView.setText("女");
            } else {
                activity.sexView.setText("未知");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
