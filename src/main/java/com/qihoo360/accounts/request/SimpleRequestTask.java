/*
 * Runs an HttpTask for a SimpleRequester and posts its outcome to owner.handler, because
 * HttpTask's callbacks run on the worker thread. qparams is passed to HttpTask as the list of
 * cookie names to capture.
 */
package com.qihoo360.accounts.request;

import android.content.Context;

import com.qihoo360.accounts.api.net.HttpRequest;
import com.qihoo360.accounts.api.net.task.HttpTask;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;

import java.util.ArrayList;
import java.util.Map;

class SimpleRequestTask extends HttpTask {

    final SimpleRequester owner;

    SimpleRequestTask(SimpleRequester owner, Context ctx, Map fparams, HttpRequest req, ArrayList qparams) {
        super(ctx, fparams, req, qparams);
        this.owner = owner;
    }

    @Override
    protected void onHttpSuccess(String result) {
        GeneralResponse res = new GeneralResponse();
        // Success needs both a valid JSON body and errno 0. Otherwise it reports type 10000 with
        // errno as the code, which is -1 for an unparseable body.
        if (res.parse(result) && res.errno == 0) {
            // Sends the task's live cookie map.
            owner.handler.obtainMessage(0, getCookies()).sendToTarget();
            return;
        }
        owner.handler.obtainMessage(1, 10000, res.errno, res.errmsg).sendToTarget();
    }

    @Override
    public void onHttpError(int errorCode) {
        // Transport failures use type 10001. The code is the HTTP status, or 20100/20101 from
        // HttpTask, and there is no message.
        owner.handler.obtainMessage(1, 10001, errorCode, null).sendToTarget();
    }
}
