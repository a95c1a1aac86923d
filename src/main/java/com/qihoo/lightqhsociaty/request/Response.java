/*
 * Holds the status code, body text, error text and the extras passed to getWithHeaders, with no
 * setters. The constructor is package-private, so only this package creates one. getBody and
 * getContent return the same field.
 */
package com.qihoo.lightqhsociaty.request;

import java.util.Map;

public class Response {
	private int statusCode;
	private String body;
	private String errorMessage;
	private Map extras;

	Response(int statusCode, String body, String errorMessage, Map extras) {
		this.statusCode = statusCode;
		this.body = body;
		this.errorMessage = errorMessage;
		this.extras = extras;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getBody() {
		return body;
	}

	public String getContent() {
		return body;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/** the extra params handed to the request, back unchanged */
	public Map getExtras() {
		return extras;
	}
}
