/*
 * Requests a fresh Q/T pair for an application through RequestDispatcher. The adapter is built
 * with only the e listener, so success calls e.b with the new Q and T and failure calls e.a.
 */
package com.qihoo360.accounts.request;

import android.content.Context;
import android.os.Looper;

import com.qihoo360.accounts.a.a.a.e;
import com.qihoo360.accounts.request2.ClientAuthInfo;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用 Q/T 为某个应用换取新的 Q/T
 */
public class u {
    private final RequestDispatcher dispatcher;

    public u(Context context, ClientAuthInfo auth, Looper looper, e listener) {
        dispatcher = new RequestDispatcher(context, auth, looper, new ListenerAdapter(listener, null, null));
    }

    /**
     * appname goes in the request parameters, while Q and T are passed to sendRequest in a
     * separate map under the keys "Q" and "T".
     */
    public void a(String q, String t, String appName) {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("appname", appName));
        HashMap carry = new HashMap();
        carry.put("Q", q);
        carry.put("T", t);
        dispatcher.sendRequest("UserIntf.getToken", params, carry, null);
    }
}
