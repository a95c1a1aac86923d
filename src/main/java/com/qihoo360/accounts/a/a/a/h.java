/*
 * Callback for plain requests. ListenerAdapter delivers the response JSON re-serialised as text.
 */
package com.qihoo360.accounts.a.a.a;

/**
 * 普通请求的结果: 成功时交回返回的 JSON 文本
 */
public interface h {
	void a(int errorType, int errorCode, String errorMessage);

	void a(String json);
}
