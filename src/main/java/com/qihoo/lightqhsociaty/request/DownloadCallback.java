/*
 * Binary counterpart of ResponseCallback: success hands over the raw bytes, and failure hands over
 * a Response with the status and body text.
 */
package com.qihoo.lightqhsociaty.request;

/**
 * Result of a binary download, called on the main thread with the request id as tag.
 */
public interface DownloadCallback {

	void onFinish(byte[] data, String tag);

	void onFail(Response response, String tag);
}
