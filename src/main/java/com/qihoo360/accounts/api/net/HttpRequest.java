/*
 * What HttpTask needs: a null URI becomes error 20101, a null cookie sends no Cookie header, and
 * null params send an empty body.
 */
package com.qihoo360.accounts.api.net;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * HttpTask 发送的请求: 地址, cookie, 表单参数和返回内容的解码
 */
public interface HttpRequest {
	URI getUri();

	String getCookie(Map carry);

	List getParams();

	String parseResponse(String input);
}
