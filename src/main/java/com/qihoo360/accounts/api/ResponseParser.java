/*
 * GeneralResponse calls this after a successful JSON parse, once errno and errmsg are set, and
 * passes the whole object.
 */
package com.qihoo360.accounts.api;

import org.json.JSONObject;

/**
 * 解析服务器返回的 JSON 中 errno 以外的内容
 */
public interface ResponseParser {
	void parse(JSONObject json);
}
