/*
 * An HttpClient response interceptor that swaps the response entity for a GzipHttpEntity wrapping
 * the original whenever the Content-Encoding names gzip. Responses with no entity, with no
 * Content-Encoding, or with only other encodings are left unchanged.
 */
package com.garvotor.framework.http;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * unzips a gzip response body
 */
class TaskResponseInterceptor implements HttpResponseInterceptor {

    final HttpRequestTask requestTask;

    TaskResponseInterceptor(HttpRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void process(HttpResponse response, HttpContext context) {
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            return;
        }
        Header encoding = entity.getContentEncoding();
        if (encoding != null) {
            // Checks each element of the header, ignoring case, so "GZIP" also matches; it stops
            // after the first match so the body is wrapped only once.
            for (HeaderElement element : encoding.getElements()) {
                if ("gzip".equalsIgnoreCase(element.getName())) {
                    response.setEntity(new GzipHttpEntity(null, entity));
                    return;
                }
            }
        }
    }
}
