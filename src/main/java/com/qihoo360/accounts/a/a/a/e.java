/*
 * Callback for requests that return a fresh Q/T pair. ListenerAdapter calls a on error and b on
 * success.
 */
package com.qihoo360.accounts.a.a.a;

/**
 * 会话请求 (改密码, 换 token) 的结果: 成功时交回新的 Q 和 T
 */
public interface e {
	void a(int errorType, int errorCode, String errorMessage);

	void b(String q, String t);
}
