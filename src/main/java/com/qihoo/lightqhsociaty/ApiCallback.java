/*
 * Result callback: onSuccess gets a result string, and onError gets a code and a message.
 */
package com.qihoo.lightqhsociaty;

public interface ApiCallback {

	void onError(int code, String message);

	void onSuccess(String result);
}
