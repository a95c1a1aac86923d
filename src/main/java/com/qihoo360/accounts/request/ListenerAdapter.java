/*
 * Turns RequestListener callbacks into calls on whichever single listener, e, h or k, it was built
 * with. The first non-null one in that order wins, so the success and error paths always reach the
 * same listener. At least one must be non-null, because the last branch calls upload without a
 * null check.
 */
package com.qihoo360.accounts.request;

import com.qihoo360.accounts.a.a.a.e;
import com.qihoo360.accounts.a.a.a.h;
import com.qihoo360.accounts.a.a.a.k;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;
import com.qihoo360.accounts.api.request.listener.RequestListener;

import org.json.JSONObject;

/**
 * 把 RequestDispatcher 的结果交给 e / h / k 监听
 */
public class ListenerAdapter implements RequestListener {
    private final e session;
    private final h plain;
    private final k upload;

    public ListenerAdapter(e session, h plain, k upload) {
        this.session = session;
        this.plain = plain;
        this.upload = upload;
    }

    @Override
    public void onRequestSuccess(GeneralResponse response) {
        // The success path needs a parsed response. Session listeners get only "q" and "t", each
        // "" when missing.
        JSONObject json = response.getJsonObject();
        if (session != null) {
            session.b(json.optString("q"), json.optString("t"));
        } else if (plain != null) {
            // The text is the parsed object re-serialised, so key order and spacing may differ
            // from what the server sent.
            plain.a(json.toString());
        } else {
            upload.a(json.toString());
        }
    }

    @Override
    public void onRequestError(int errorType, int errorCode, String errorMessage, GeneralResponse response) {
        if (session != null) {
            session.a(errorType, errorCode, errorMessage);
        } else if (plain != null) {
            plain.a(errorType, errorCode, errorMessage);
        } else {
            upload.a(errorType, errorCode, errorMessage);
        }
    }
}
