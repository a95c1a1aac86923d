/*
 * Success delivers the cookies captured from the response (see SimpleRequestTask).
 */
package com.qihoo360.accounts.api.request.listener;

import java.util.Map;

public interface SimpleRequestListener {
	void onRequestSuccess(Map cookies);

	void onRequestError(int errorType, int errorCode, String errorMessage);
}
