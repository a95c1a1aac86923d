/*
 * Each call carries a reqId chosen by the caller, which comes back as the tag, so one callback
 * object can tell several requests apart.
 */
package com.qihoo.lightqhsociaty.request;

import java.util.List;
import java.util.Map;

/**
 * Asynchronous HTTP requests; headers are lists of util.KeyValue, the callbacks run on the main
 * thread and get the request id as tag.
 */
public interface RequestClient {

	void get(String reqId, String url, List headers, ResponseCallback callback);

	/** like get; the extras come back in Response.getExtras() */
	void getWithHeaders(String reqId, String url, List headers, ResponseCallback callback, Map extras);

	void post(String reqId, String url, Map params, List headers, ResponseCallback callback);

	/** files: list of FormFile */
	void postMultipart(String reqId, String url, Map params, List files, List headers, ResponseCallback callback);

	/**
	 * Delivers the raw bytes to a DownloadCallback instead of a Response.
	 */
	void download(String reqId, String url, List headers, DownloadCallback callback);
}
