/*
 * Builds request URLs by appending key/value pairs as a query string, creates random request ids,
 * and returns reply bodies unchanged.
 */
package com.qihoo.lightqhsociaty.util;

import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

public class UrlBuilder {

	public static String generateReqId() {
		// A random UUID string of 36 characters, including hyphens.
		return UUID.randomUUID().toString();
	}

	/** the url with the params (KeyValue list) added as its query; its one caller passes null for the 2nd and 4th arguments */
	public static String buildUrl(String url, Object unused1, List params, Object unused2, String reqId) {
		StringBuilder sb = new StringBuilder(url);
		if (params != null) {
			// Uses & when the URL already contains ?, so "a?x=1" with key y gives "a?x=1&y=...".
			char sep = sb.indexOf("?") == -1 ? '?' : '&';
			for (Object o : params) {
				KeyValue kv = (KeyValue) o;
				try {
					// Values are URL-encoded as UTF-8, while keys are appended as they are. A null
					// value becomes the text "null".
					sb.append(sep).append(kv.getKey()).append('=')
							.append(URLEncoder.encode(String.valueOf(kv.getValue()), "UTF-8"));
				} catch (Exception e) {
					// If encoding fails, the raw value is appended instead.
					sb.append(sep).append(kv.getKey()).append('=').append(kv.getValue());
				}
				sep = '&';
			}
		}
		return sb.toString();
	}

	/** the reply's own encoding (keyed by the request id) is not known here: the body is returned as it came */
	public static String decodeResponse(String body, String reqId) {
		return body;
	}
}
