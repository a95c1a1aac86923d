/*
 * Handles the server reply to a fans application made from the fans screen. The progress indicator
 * is dismissed first in every case. A reply whose status is success shows a confirmation, opens
 * the main screen with the fans_apply flag intent and finishes the fans screen. Any other status
 * shows the reply's m text, and a transport error shows its body in a long toast.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import com.qihoo.lightqhsociaty.ApiCallback;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FansApplyCallback implements ApiCallback {
    final FansActivity owner;
    FansApplyCallback(final FansActivity a) {
        owner = a;
    }


    @Override
    public void onError(int errorno, String body) {
        owner.dismissProgress();
        // The raw error body is appended to the failure text that the user sees.
        Toast.makeText(owner, "申请失败" + body, Toast.LENGTH_LONG).show();
        Logger.logDebug("FansActivity", "fail,errorno = " + errorno + ",body = " + body);
    }


    @Override
    public void onSuccess(String body) {
        Logger.logDebug("test","fans.body:"+body);
        owner.dismissProgress();
        Logger.logDebug("FansActivity", "body=" + body);
        try {
            JSONObject resp = new JSONObject(body);
            // Both keys are read before the status is checked. A reply missing either key
            // therefore goes to the JSONException branch and shows the generic failure toast.
            String message = resp.getString("m");
            String status = resp.getString("status");
            if("success".equals(status)){
                UiUtils.showToast(owner, "申请已提交成功，请等待审核结果");
                Intent intent = MainActivity.createIntentWithFlag(owner, "fans_apply");
                owner.startActivity(intent);
                owner.finish();
            }
            else{
                UiUtils.showToast(owner, message+"");
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            UiUtils.showToast(owner, "申请失败");
        }
    }

}
