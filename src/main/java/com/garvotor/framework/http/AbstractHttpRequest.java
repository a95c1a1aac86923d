/*
 * Builds Apache HttpGet and HttpPost requests from a URL, an optional header map and
 * RequestParams, then hands each one to the subclass's execute as an HttpRequestTask that carries
 * this object's timeout, retry and range settings. get and post follow the same steps. An empty
 * URL yields defaultResult, and the handler is required. Null headers and params become empty
 * ones, the prepareHeaders and prepareParams hooks fill them, and Content-Type, Charset and Range
 * are set before createTask copies the caller's other headers. Setters only change fields read at
 * request time, so a setting applies to every later call on the same instance.
 */
package com.garvotor.framework.http;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

import com.garvotor.framework.Logger;

public abstract class AbstractHttpRequest {

    private static final String TAG = "BaseHttpRequest";

    private final static String CONTENT_TYPE_HEADER = "Content-Type";
    private final static String CHARSET_HEADER = "Charset";
    private final static String RANGE_HEADER = "Range";

    Context context;

    /**
     * 30 000 ms by default, passed unchanged to each HttpRequestTask.
     */
    private int timeout = 30 * 1000;
    private int maxRetries = -1;
    private int retryCount;
    private int retryInterval;
    private boolean retryable;
    private int rangeStart;
    private int rangeEnd;

    public AbstractHttpRequest(Context context) {
        this(context, 0);

    }

    /**
     * @param context
     * @param retryCount 重试次数
     */
    public AbstractHttpRequest(Context context, int retryCount) {
        this.context = context;

        this.retryCount = 0;
        // Retries wait 1000 ms apart and stay enabled unless setRetryable(false) is called;
        // setRetryCount below sets the final count from the argument.
        retryInterval = 1 * 1000;
        retryable = true;
        rangeStart = 0;
        // A rangeEnd of 0 or below, such as this -1, leaves the Range header open-ended, giving
        // "bytes=0-".
        rangeEnd = -1;

        setRetryCount(retryCount);
    }


    /**
     * Copies every caller header except Content-Type and Charset, so those two keep the values get
     * or post already set. TextUtils.equals is case-sensitive, so a key spelled "content-type" is
     * still copied. Keys and values are cast, so a non-String entry throws ClassCastException,
     * which get and post catch and turn into defaultResult.
     */
    private HttpRequestTask createTask(HttpRequestBase httpRequest,
            Map headers, ResponseCallback responseCallback) {

        if (headers != null && !headers.isEmpty()) {
            for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                if (!TextUtils.equals((CharSequence) entry.getKey(),
                        CONTENT_TYPE_HEADER)
                        && !TextUtils.equals((CharSequence) entry.getKey(),
                                CHARSET_HEADER)) {
                    httpRequest.setHeader((String) entry.getKey(),
                            (String) entry.getValue());
                }
            }
        }

        return new HttpRequestTask(context.getApplicationContext(),
                httpRequest, responseCallback, timeout, retryCount,
                retryInterval, retryable, maxRetries);
    }

    private String buildUrl(String url, RequestParams params) {
        url = url.replace(" ", "%20");
        if (params != null) {
            String encodedParams = params.getParamString().trim();

            if (!TextUtils.isEmpty(encodedParams)) {
                if (!url.endsWith("?") && !url.endsWith("&")) {
                    url += url.contains("?") ? "&" : "?";
                }
                url += encodedParams;
            }
        }

        return url;
    }

    /**
     * @param url
     * @param params
     */
    public final Object get(String url, RequestParams params,
            BaseResponseHandler handler) {
        return get(url, null, params, handler);
    }

    /**
     * @param url
     */
    public final Object get(String url, BaseResponseHandler handler) {
        return get(url, null, null, handler);
    }

    public final Object get(String url, Map headers,
            BaseResponseHandler handler) {
        return get(url, headers, null, handler);
    }

    /**
     * 设置此次Request的请求超时时长。
     * 
     * @param timeout Timeout in millis
     */
    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * A negative start is clamped to 0 and an end of 0 or below means "to the end", so
     * setRange(-5, 99) sends "bytes=0-99" and setRange(10, 0) sends "bytes=10-".
     */
    public final void setRange(int rangeStart, int rangeEnd) {
        this.rangeStart = Math.max(rangeStart, 0);
        this.rangeEnd = rangeEnd;
    }

    /**
     * Called by get and post with a non-null params object before the URL or body is built, so an
     * override can add or change parameters for every request.
     */
    protected void prepareParams(RequestParams params) {

    }

    /**
     * Called with a non-null map before createTask copies it onto the request.
     */
    protected void prepareHeaders(Map headers) {

    }

    /**
     * 设置此次Request是否可以重试。默认是会重试的。
     * 
     * @param retryable
     */
    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    /**
     * Its return value is what get and post return on success.
     */
    abstract Object execute(HttpRequestTask requestTask,
            BaseResponseHandler handle);

    public final Object post(String url, RequestParams params,
            BaseResponseHandler handler) {

        return post(url, null, params, handler);
    }

    public final Object post(String url, BaseResponseHandler handler) {
        return post(url, null, null, handler);
    }

    public final Object post(String url, Map headers,
            BaseResponseHandler handler) {

        return post(url, headers, null, handler);
    }

    /**
     * 设置重试次数。
     * 
     * @param retryCount 重试次数
     */
    public final void setRetryCount(int retryCount) {

        this.retryCount = retryCount;
    }

    /**
     * Returned when the URL is empty or when building or executing the request throws.
     */
    abstract Object defaultResult();

    /**
     * The empty-URL check runs before the handler check, so an empty URL with a null handler
     * returns defaultResult instead of throwing.
     */
    public Object get(String url, Map headers, RequestParams params,
            BaseResponseHandler handler) {

        if (TextUtils.isEmpty(url)) {
            Logger.error(TAG, "http get request url cannot be empty");
            return defaultResult();
        }
        if (handler == null) {
            throw new UnsupportedOperationException(
                "IResponseHandle cannot be null");
        }

        // Trimming happens before buildUrl, so leading or trailing spaces are dropped rather than
        // turned into %20.
        url = url.trim();

        if (headers == null) {
            headers = new HashMap();
        }

        prepareHeaders(headers);
        if (params == null) {
            params = new RequestParams();
        }
        prepareParams(params);

        try {
            HttpGet httpGet = new HttpGet(buildUrl(url, params));
            httpGet.setHeader(CONTENT_TYPE_HEADER,
                "application/x-www-form-urlencoded");

            if ( params != null ) {
                httpGet.setHeader(CHARSET_HEADER, params.getEncoding());
            }

            // Sent on every GET, so with default settings the server receives "bytes=0-".
            String rangeHeader = "bytes=" + rangeStart + "-";
            if (rangeEnd > 0) {
                rangeHeader += rangeEnd;
            }

            httpGet.setHeader(RANGE_HEADER, rangeHeader);

            // Logs the trimmed URL without the appended parameters.
            Logger.debug(TAG, "request url: " + url);
            if (headers != null && headers.size() > 0) {
                Logger.debug(TAG, "request headers: " + headers.toString());
            }
            if (params != null) {
                Logger.debug(TAG, "request params: " + params.toString());
            }
            Logger.debug(TAG, "request method: GET");

            // Exceptions from constructing the request URI or from execute fall into the catch
            // below and end in defaultResult.
            return execute(createTask(httpGet, headers, handler), handler);

        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        return defaultResult();
    }

    /**
     * 设置重试间隔。
     * 
     * @param retryInterval Retry interval in millis
     */
    public final void setRetryInterval(int retryInterval) {

        this.retryInterval = retryInterval;
    }

    /**
     * Same checks and defaults as get, but the parameters travel in the body as the entity from
     * params.getEntity instead of in the URL.
     */
    public Object post(String url, Map headers, RequestParams params,
            BaseResponseHandler handler) {
        if (TextUtils.isEmpty(url)) {
            Logger.error(TAG, "http post request url cannot be empty");
            return defaultResult();
        }

        if (handler == null) {
            throw new UnsupportedOperationException(
                "IResponseHandle cannot be null");
        }

        url = url.trim();

        if (headers == null) {
            headers = new HashMap();
        }

        prepareHeaders(headers);
        if (params == null) {
            params = new RequestParams();
        }

        prepareParams(params);

        try {

            HttpPost httpPost = new HttpPost(url);

            if ( params != null ) {
                HttpEntity httpEntity = params.getEntity(handler);
                // The Content-Type header comes from the entity, for example multipart/form-data
                // with its boundary, and createTask never overwrites it with a caller header.
                httpPost.setHeader(httpEntity.getContentType());
                httpPost.setHeader(CHARSET_HEADER, params.getEncoding());
                httpPost.setEntity(httpEntity);
            }

            String rangeHeader = "bytes=" + rangeStart + "-";
            if (rangeEnd > 0) {
                rangeHeader += rangeEnd;
            }

            httpPost.setHeader(RANGE_HEADER, rangeHeader);

            Logger.debug(TAG, "request url: " + url);
            if (headers != null && headers.size() > 0) {
                Logger.debug(TAG, "request headers: " + headers.toString());
            }
            if (params != null) {
                Logger.debug(TAG, "request params: " + params.toString());
            }
            Logger.debug(TAG, "request method: POST");

            return execute(createTask(httpPost, headers, handler), handler);

        } catch (Exception e) {
            Logger.error(TAG, "write params an error occurred", e);
        }

        return defaultResult();
    }

    /**
     * The start is still clamped to 0, and the end is reset so the range runs open-ended.
     */
    public final void setRangeStart(int rangeStart) {
        setRange(rangeStart, -1);
    }

    public final void setMaxRetries(int maxRetries) {

        this.maxRetries = maxRetries;
    }

}
