/*
 * Parses the JSON response common to all account calls into errno and errmsg, then hands the full
 * object to an optional ResponseParser. The tag, formParams and cookies fields are holders that
 * callers fill in separately.
 */
package com.qihoo360.accounts.api.request.impl.parser;

import com.qihoo360.accounts.api.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 服务器返回的 JSON: errno (0 为成功), errmsg 和其余内容
 */
public class GeneralResponse {
	/**
	 * Stays -1 when parsing fails or when the JSON has no errno, so callers testing errno == 0
	 * treat both as failure.
	 */
	public int errno = -1;
	public String errmsg;
	private final ResponseParser parser;
	private JSONObject json;
	private String tag;
	private Map formParams;
	private Map cookies;

	public GeneralResponse() {
		this(null);
	}

	public GeneralResponse(ResponseParser parser) {
		this.parser = parser;
	}

	public boolean parse(String result) {
		// On null or malformed input it returns false, leaves errno at -1, errmsg unchanged and
		// getJsonObject null, and never calls the parser.
		if (result == null) {
			return false;
		}
		try {
			json = new JSONObject(result);
		} catch (JSONException e) {
			return false;
		}
		errno = json.optInt("errno", -1);
		// optString gives "" when the key is missing, so after a successful parse errmsg is never
		// null.
		errmsg = json.optString("errmsg");
		if (parser != null) {
			parser.parse(json);
		}
		return true;
	}

	public JSONObject getJsonObject() {
		return json;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public void setFormParams(Map formParams) {
		this.formParams = formParams;
	}

	public void setCookies(Map cookies) {
		this.cookies = cookies;
	}

	public Map getCookies() {
		return cookies;
	}
}
