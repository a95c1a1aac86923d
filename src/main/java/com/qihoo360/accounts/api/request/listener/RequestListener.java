/*
 * Result callback for a request. The error form still passes the response, which may carry
 * whatever was parsed before the failure.
 */
package com.qihoo360.accounts.api.request.listener;

import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;

public interface RequestListener {
	void onRequestSuccess(GeneralResponse response);

	void onRequestError(int errorType, int errorCode, String errorMessage, GeneralResponse response);
}
