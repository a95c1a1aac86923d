/*
 * HTTP task behind RequestDispatcher. On success it builds a GeneralResponse, using the caller's
 * parser when one is given, and attaches the tag and the task's form params and cookies. It posts
 * message 0 when parsing succeeds with errno 0. Otherwise it posts message 1 with 10000, the errno
 * and the response itself. A transport error posts message 1 with 10001, the error code and a
 * fixed message.
 */
package com.qihoo360.accounts.request;

import android.content.Context;

import com.qihoo360.accounts.api.ResponseParser;
import com.qihoo360.accounts.api.net.HttpRequest;
import com.qihoo360.accounts.api.net.task.HttpTask;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;

import java.util.List;
import java.util.Map;

class RequestTask extends HttpTask {

    final RequestDispatcher owner;
    final ResponseParser callback2;
    final String tag;

    RequestTask(RequestDispatcher owner, Context ctx,
            Map fparams, HttpRequest request,
            List cookies, ResponseParser l, String tag) {
        super(ctx, fparams, request, cookies);
        this.owner = owner;
        this.callback2 = l;
        this.tag = tag;
    }

    @Override
    protected void onHttpSuccess(String result) {
        GeneralResponse res;
        if (callback2 == null) {
            res = new GeneralResponse();
        } else {
            res = new GeneralResponse(callback2);
        }
        if (this.tag != null) {
            res.setTag(this.tag);
        }
        // Form params and cookies are attached before parse, so both success and error responses
        // carry them.
        Map fparams = this.getFormParams();
        Map cookies = this.getCookies();
        res.setFormParams(fparams);
        res.setCookies(cookies);
        if (res.parse(result)) {
            if (res.errno == 0) {
                owner.handler.obtainMessage(0, res).sendToTarget();
                return;
            }
        }
        owner.handler.obtainMessage(1, 10000,
                res != null ? res.errno : 0, res).sendToTarget();
    }

    @Override
    public void onHttpError(int errorCode) {
        owner.handler.obtainMessage(1, 10001, errorCode, "请求异常").sendToTarget();
    }
}
