/*
 * HTTP task for a send-code request. A response that parses with errno 0 posts message 0 with the
 * form params to the owner's handler. A parse failure or a non-zero errno posts message 1 with
 * 10000, the errno and the error message when it is not empty. A transport error posts message 1
 * with 10001 and the error code.
 */
package com.qihoo360.accounts.request;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.accounts.api.net.HttpRequest;
import com.qihoo360.accounts.api.net.task.HttpTask;
import com.qihoo360.accounts.api.request.impl.parser.SendCodeResponse;

import java.util.Map;

class CodeRequestTask extends HttpTask {

    final CodeRequester owner;

    CodeRequestTask(CodeRequester owner,
            Context ctx, HttpRequest req) {
        super(ctx, req);
        this.owner = owner;
    }

    @Override
    protected void onHttpSuccess(String result) {
        SendCodeResponse res = new SendCodeResponse();
        if (res.parse(result) && res.errno == 0) {
            Map fparams = this.getFormParams();
            owner.handler.obtainMessage(0, fparams).sendToTarget();
            return;
        }
        int code = res != null ? res.errno : 0;
        String msg = (res != null && !TextUtils.isEmpty(res.errmsg)) ? res.errmsg : null;
        owner.handler.obtainMessage(1, 10000, code, msg).sendToTarget();
    }

    @Override
    public void onHttpError(int errorCode) {
        owner.handler.obtainMessage(1, 10001, errorCode, null).sendToTarget();
    }
}
