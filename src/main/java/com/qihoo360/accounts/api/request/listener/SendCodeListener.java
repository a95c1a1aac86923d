/*
 * Callback for a verification-code send, with no payload on success.
 */
package com.qihoo360.accounts.api.request.listener;

public interface SendCodeListener {
	void onSendSuccess();

	void onSendError(int errorType, int errorCode, String errorMessage);
}
