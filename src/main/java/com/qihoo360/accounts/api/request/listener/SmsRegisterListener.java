/*
 * The error callback includes the account so the screen can show or reuse it.
 */
package com.qihoo360.accounts.api.request.listener;

import com.qihoo360.accounts.account.model.TokenInfo;

public interface SmsRegisterListener {
	void onRegisterSuccess(TokenInfo tokenInfo);

	void onRegisterError(int errorType, int errorCode, String errorMessage, String account);
}
