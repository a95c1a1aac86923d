/*
 * Result of ClassRegistry.evaluate: whether to retry, the retry count reached and the error code.
 */
package com.garvotor.framework.http;

class RetryDecision {
	int errorCode;
	int retryCount;
	boolean retry;

	RetryDecision() {
	}
}
