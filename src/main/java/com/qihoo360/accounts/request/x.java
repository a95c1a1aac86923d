/*
 * Uploads a stream's content to a given account method. It reads the whole stream into memory,
 * Base64-encodes it as the "file" parameter next to "args", and sends it with Q/T through
 * RequestDispatcher. Results reach the k listener through ListenerAdapter, except read failures,
 * which it reports directly.
 */
package com.qihoo360.accounts.request;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.qihoo360.accounts.a.a.a.k;
import com.qihoo360.accounts.request2.ClientAuthInfo;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 上传文件: 读出整个流, Base64 后作为 file 参数发给接口 method
 */
public class x {
    private final RequestDispatcher dispatcher;
    /**
     * Kept so that read errors can be reported straight away, since they happen before any request
     * exists.
     */
    private final k listener;

    public x(Context context, ClientAuthInfo auth, Looper looper, k listener) {
        this.listener = listener;
        dispatcher = new RequestDispatcher(context, auth, looper, new ListenerAdapter(null, null, listener));
    }

    public void a(String q, String t, String method, DataInputStream in, String args) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        try {
            // Reads synchronously on the calling thread until read returns -1. The stream is not
            // closed here, so the caller still owns it.
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
        } catch (IOException e) {
            // Reports type 10002, code 20007 on the calling thread and returns without sending
            // anything.
            listener.a(10002, 20007, "读取文件失败");
            return;
        }
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("args", args));
        // NO_WRAP leaves out line breaks. Output grows by about 4/3, so 3,000 bytes become 4,000
        // characters.
        params.add(new BasicNameValuePair("file", Base64.encodeToString(buf.toByteArray(), Base64.NO_WRAP)));
        HashMap carry = new HashMap();
        carry.put("Q", q);
        carry.put("T", t);
        dispatcher.sendRequest(method, params, carry, null);
    }
}
