/*
 * Finds the resultStatus field in a semicolon-separated string and keeps the text between its
 * first '{' and last '}'. parse must run before getResultStatus, which otherwise returns null, as
 * it also does for a null raw string or a missing field.
 */
package com.qihoo.lightqhsociaty.entity;

/**
 * Alipay result string "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {
	private String raw;
	private String resultStatus;

	public PayResult(String raw) {
		this.raw = raw;
	}

	public void parse() {
		if (raw == null) {
			return;
		}
		for (String part : raw.split(";")) {
			if (part.startsWith("resultStatus=")) {
				String value = part.substring("resultStatus=".length());
				// For example, resultStatus={abc} gives abc.
				resultStatus = value.substring(value.indexOf('{') + 1, value.lastIndexOf('}'));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
