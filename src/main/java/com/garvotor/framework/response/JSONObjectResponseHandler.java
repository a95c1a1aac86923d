/*
 * Parses a response body as a JSONObject: parseResponse calls parseJsonObject, which returns
 * readJson's result as is, and onSuccess2 casts it back for the onSuccess hook.
 */
package com.garvotor.framework.response;

import com.garvotor.framework.Logger;
import com.garvotor.framework.http.BaseResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回值类型是JSONObject
 * 
 */
public class JSONObjectResponseHandler extends BaseResponseHandler {

	private static final String TAG = "JSONObjectResponseHandler";

	public JSONObjectResponseHandler() {
		super();
	}

	public JSONObjectResponseHandler(String charset) {
		super(charset);
	}

	public JSONObject parseJsonObject(Header[] headers, HttpEntity entity) {

		// Unlike the array handler there is no catch here; whatever readJson yields for bad JSON
		// is returned unchanged.
		JSONObject jsonObj = readJson(entity);
		return jsonObj;
	}

	/**
	 * 成功读取JSONObject时回调
	 */
	public void onSuccess(Header[] headers, JSONObject result) {
	}

	@Override
	public void onContentLength(int max) {
	}

	@Override
	public void onSuccess2(Header[] headers, Object data) {
		// Subclasses override onSuccess, not this method, to receive the object.
		onSuccess(headers, (JSONObject) data);
	}

	@Override
	public Object parseResponse(Header[] headers, HttpEntity entity) {
		return parseJsonObject(headers, entity);
	}

}
