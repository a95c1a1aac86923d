/*
 * Sends the builder's stored request through an HttpExecutor, either the one supplied or one
 * created from the context.
 */
package com.garvotor.framework.http;

import android.content.Context;

/**
 * 异步Http服务。
 * 
 */
public final class AsyncHttpRequest extends AbstractRequestBuilder {
    private HttpExecutor executor;

    public AsyncHttpRequest(Context context, HttpExecutor executor) {
        super(context);

        this.executor = executor;
    }
    
    public AsyncHttpRequest(Context context) {
        this(context, new HttpExecutor(context));
    }


    /**
     * @return 可以取消执行的HttpTask
     */
    public HttpTask execute() {

        // Chooses post or get by the stored method and casts the executor's result to HttpTask; a
        // null method matches neither branch and returns null.
        if (method == HttpMethod.POST) {
            return (HttpTask) executor.post(url, headers, params, listener);
        } else if (method == HttpMethod.GET) {
            return (HttpTask) executor.get(url, headers, params, listener);
        }

        return null;
    }
}
