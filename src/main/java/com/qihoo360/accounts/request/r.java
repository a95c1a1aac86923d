package com.qihoo360.accounts.request;

import android.content.Context;
import android.os.Looper;

import com.qihoo360.accounts.a.a.a.h;
import com.qihoo360.accounts.request2.ClientAuthInfo;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用 Q/T 取帐号资料, 结果为 JSON 文本
 */
public class r {
    private final RequestDispatcher dispatcher;

    public r(Context context, ClientAuthInfo auth, Looper looper, h listener) {
        dispatcher = new RequestDispatcher(context, auth, looper, new ListenerAdapter(null, listener, null));
    }

    public void a(String q, String t, String appName) {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("appname", appName));
        HashMap carry = new HashMap();
        carry.put("Q", q);
        carry.put("T", t);
        dispatcher.sendRequest("UserIntf.getUserInfo", params, carry, null);
    }
}
