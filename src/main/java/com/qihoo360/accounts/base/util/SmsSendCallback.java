/*
 * Reports whether an SMS send succeeded.
 */
package com.qihoo360.accounts.base.util;

public interface SmsSendCallback {
	void onSmsSent(boolean success);
}
