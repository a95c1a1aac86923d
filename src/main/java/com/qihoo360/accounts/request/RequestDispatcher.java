/*
 * Sends generic account API requests. sendRequestWithExtras checks connectivity and the device
 * clock, builds a GenericRequest from the url and query and form params, and runs a RequestTask
 * carrying the cookie list, parser and tag. sendRequest(HttpRequest) skips those checks and runs a
 * request built elsewhere. Results are posted to RequestHandler on the Looper given to the
 * constructor.
 */
package com.qihoo360.accounts.request;

import android.content.Context;
import android.os.Looper;

import com.qihoo360.accounts.api.ResponseParser;
import com.qihoo360.accounts.api.net.HttpRequest;
import com.qihoo360.accounts.request2.ClientAuthInfo;
import com.qihoo360.accounts.request2.GenericRequest;
import com.qihoo360.accounts.api.request.listener.RequestListener;
import com.qihoo360.accounts.api.util.ConnectivityUtil;
import com.qihoo360.accounts.api.util.TimeUtil;

import java.util.ArrayList;
import java.util.Map;

public class RequestDispatcher {

    private final Context context;
    private final ClientAuthInfo callback;

    final RequestListener listener;
    final RequestHandler handler;

    public RequestDispatcher(Context ctx, ClientAuthInfo au, Looper looper,
            RequestListener l) {
        super();
        context = ctx;
        callback = au;
        handler = new RequestHandler(this, looper);
        listener = l;
    }

    public final void sendRequest(String url, ArrayList qparams,
            Map fparams, ResponseParser l) {
        // Same path with no cookie params and no tag.
        sendRequestWithExtras(url, qparams, fparams, null, l, null);
    }

    public final void sendRequestWithExtras(String url,
            ArrayList qparams, Map fparams,
            ArrayList cparams, ResponseParser l, String requestTag) {
        if (!ConnectivityUtil.isConnected(context)) {
            // 网络异常，连接服务器时出错
            handler.obtainMessage(1, 10001, 20100,
                    "网络异常，连接服务器时出错").sendToTarget();
            return;
        }

        if (!TimeUtil.isTimeValid()) {
            handler.obtainMessage(1, 10002, 20012, "证书错误(手机当前时间错误，请调整手机时间)").sendToTarget();
            return;
        }

        GenericRequest request = new GenericRequest(context, callback, url,
                qparams, fparams);
        RequestTask task = new RequestTask(this, context, fparams, request,
                cparams, l, requestTag);
        task.execute();
    }

    /** 发送已建好的请求, 结果同样交给 listener */
    public final void sendRequest(HttpRequest request) {
        // No connectivity or clock check here. With a null parser, RequestTask parses with a plain
        // GeneralResponse.
        new RequestTask(this, context, null, request, null, null, null).execute();
    }
}
