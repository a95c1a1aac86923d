/*
 * HttpRequestClient calls onFail for non-200 statuses and for connection failures (code -1) alike.
 */
package com.qihoo.lightqhsociaty.request;

/**
 * Result of a request, called on the main thread with the request id as tag.
 */
public interface ResponseCallback {

	void onFinish(Response response, String tag);

	void onFail(Response response, String tag);
}
