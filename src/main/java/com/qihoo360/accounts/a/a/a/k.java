/*
 * Callback for upload requests, with the same shape as h. x also calls a directly when reading the
 * file fails.
 */
package com.qihoo360.accounts.a.a.a;

/**
 * 上传的结果: 成功时交回返回的 JSON 文本
 */
public interface k {
	void a(int errorType, int errorCode, String errorMessage);

	void a(String json);
}
