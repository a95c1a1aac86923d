/*
 * Delivers RequestDispatcher results on its Looper. Message 0 carries a GeneralResponse for
 * onRequestSuccess. Message 1 carries either a GeneralResponse, whose errmsg goes along with it,
 * or a String message, with arg1 and arg2 as the two error codes.
 */
package com.qihoo360.accounts.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;

class RequestHandler extends Handler {
    final RequestDispatcher owner;

    RequestHandler(RequestDispatcher owner, Looper l) {
        super(l);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            owner.listener.onRequestSuccess((GeneralResponse) msg.obj);
            break;
        case 1:
            if (msg.obj instanceof GeneralResponse) {
                GeneralResponse res = (GeneralResponse) msg.obj;
                owner.listener.onRequestError(msg.arg1, msg.arg2, res.errmsg, res);
            } else {
                // Reached by the dispatcher's own check failures and by RequestTask.onHttpError. A
                // null obj also lands here.
                owner.listener.onRequestError(msg.arg1, msg.arg2, (String) msg.obj, null);
            }
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
