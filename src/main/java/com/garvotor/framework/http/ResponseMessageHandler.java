package com.garvotor.framework.http;

import android.os.Handler;
import android.os.Message;

/**
 * Holds the response handler until its queued messages are delivered.
 */
class ResponseMessageHandler extends Handler {

    private final BaseResponseHandler handler;

    ResponseMessageHandler(BaseResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void handleMessage(Message message) {
        handler.handleMessage(message);
    }
}
