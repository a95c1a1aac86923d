/*
 * Plain holder for a status code, headers and body, returned by HttpRequestTask.execute and
 * wrapped by SyncHttpClient.
 */
package com.garvotor.framework.http;

import org.apache.http.Header;

class SyncHttpResult {
	int statusCode;
	Header headers[];
	Object body;
}
