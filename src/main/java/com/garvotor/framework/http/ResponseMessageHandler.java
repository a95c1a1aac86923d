package com.garvotor.framework.http;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the response handler weakly, so queued messages do not keep it alive; once it is
 * collected, messages are dropped.
 */
class ResponseMessageHandler extends Handler {

    private WeakReference handlerRef;

    ResponseMessageHandler(BaseResponseHandler handler) {
        handlerRef = new WeakReference(handler);
    }

    @Override
    public void handleMessage(Message message) {
        BaseResponseHandler handler = (BaseResponseHandler) handlerRef.get();
        if (handler != null) {
            handler.handleMessage(message);
        }
    }
}
