/*
 * An HttpClient request interceptor that asks for a gzip body by adding Accept-Encoding: gzip. It
 * does this only when the request has no Accept-Encoding header yet, so a value the caller set is
 * kept.
 */
package com.garvotor.framework.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * asks the server for a gzip body
 */
class TaskRequestInterceptor implements HttpRequestInterceptor {

    final HttpRequestTask requestTask;

    TaskRequestInterceptor(HttpRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {
        if (!request.containsHeader("Accept-Encoding")) {
            request.addHeader("Accept-Encoding", "gzip");
        }
    }
}
