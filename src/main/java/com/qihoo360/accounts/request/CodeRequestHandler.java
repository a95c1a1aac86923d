/*
 * Delivers CodeRequester results on the Looper passed to it. Message what 0 calls onSendSuccess.
 * Message what 1 calls onSendError with arg1, arg2 and obj when obj is a String, otherwise null.
 * Other codes are ignored.
 */
package com.qihoo360.accounts.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CodeRequestHandler extends Handler {
    final CodeRequester owner;

    CodeRequestHandler(CodeRequester owner, Looper l) {
        super(l);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.listener.onSendSuccess();
                break;
            case 1:
                // obj is absent for the early failures CodeRequester posts, and the network path
                // may pass null, so only a String is passed through.
                String s = (msg.obj != null && msg.obj instanceof String) ? (String) msg.obj
                        : null;
                owner.listener.onSendError(msg.arg1, msg.arg2, s);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
