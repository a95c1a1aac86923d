/*
 * Receives lifecycle events and supplies body parsing for HttpRequestTask. Calls come from the
 * thread running execute, and onError also comes from the timer threads of the two timeout tasks.
 * Returning null from parseResponse ends the request with status 8 and no retry.
 */
package com.garvotor.framework.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * callback interface
 *
 */
interface ResponseCallback {
    /** called when request is started */
    void onStart();

    /** called when request is finished */
    void onFinish();
    
    void onRetry(int errorCode, int retryAfterMs);


    void onProgress(int progress, int bytes);

    /** called when request is failed */
    void onError(int errorCode);

    /** called when an attempt failed and the request will be retried */
    void onFailure(int errorCode, Exception cause);

    /** called when request is successful */
    void onSuccess(Header[] headers, Object result);

    /** called when request is canceled */
    void onCancel();
    
    /**
     * deserialize the response data when the response status code is 200 or 206
     * 
     * @param headers
     *            the response headers
     * @param entity
     *            the body entity
     * @return result the deserialized result
     */
    Object parseResponse(Header[] headers, HttpEntity entity);
}
