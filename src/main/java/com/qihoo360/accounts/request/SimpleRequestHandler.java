/*
 * Delivers SimpleRequestTask results on the Looper it was given. It reads owner.listener when each
 * message is handled, so the current listener receives the result.
 */
package com.qihoo360.accounts.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

class SimpleRequestHandler extends Handler {
    final SimpleRequester owner;

    SimpleRequestHandler(SimpleRequester owner, Looper l) {
        super(l);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // what 0 carries the captured cookie map in obj.
            case 0:
                owner.listener.onRequestSuccess((Map) msg.obj);
                break;
            // what 1 carries the error type in arg1, the code in arg2 and the message in obj,
            // which may be null.
            case 1:
                owner.listener.onRequestError(msg.arg1, msg.arg2, (String) msg.obj);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
