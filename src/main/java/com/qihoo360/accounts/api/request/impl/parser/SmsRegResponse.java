/*
 * Extends the general parse by copying the SMS registration fields into an Info object.
 */
package com.qihoo360.accounts.api.request.impl.parser;

import org.json.JSONObject;

/**
 * 上行短信注册的查询结果
 */
public class SmsRegResponse extends GeneralResponse {

	public Info info;

	public static class Info {
		public String account;
		public String qid;
		public String qToken;
		public String token;
		public String status;
		public int errno;
		public String errmsg;
	}

	@Override
	public boolean parse(String result) {
		// Info is built only after a successful parse, so on malformed input info stays null.
		if (!super.parse(result)) {
			return false;
		}
		JSONObject json = getJsonObject();
		info = new Info();
		// Missing keys become "", not null. Q is read from "q" and T from "t".
		info.account = json.optString("account");
		info.qid = json.optString("qid");
		info.qToken = json.optString("q");
		info.token = json.optString("t");
		info.status = json.optString("status");
		// The copy of errno and errmsg lets a holder of Info alone see the outcome.
		info.errno = errno;
		info.errmsg = errmsg;
		return true;
	}
}
