/*
 * Handles the reply to the chat info request made from the room-list screen. A failure only hides
 * the progress indicator. A success parses the body as server configuration and then posts message
 * 0 to the activity's handler.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.util.JsonParser;

class ChatInfoCallback2 implements ResponseCallback {

    private final GHJutuanActivity activity;

    ChatInfoCallback2(GHJutuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Response result, String tag) {
        activity.dismissProgress();
    }

    @Override
    public void onFinish(Response result, String tag) {
        // Only the "get_chat_info" tag is acted on; replies with any other tag finish here without
        // effect.
        if ("get_chat_info".equals(tag)) {
            JsonParser.parseServerConfig(result.getBody());
            // Message 0 makes JutuanHandler set the chat channel and start loading, and it is sent
            // only after the configuration has been parsed.
            activity.handler.sendEmptyMessage(0);
        }
    }

}
