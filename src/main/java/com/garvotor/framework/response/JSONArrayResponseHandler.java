/*
 * Parses a response body as a JSONArray: parseResponse delegates to parseJsonArray, and onSuccess2
 * casts the result back for the onSuccess hook.
 */
package com.garvotor.framework.response;

import com.garvotor.framework.Logger;
import com.garvotor.framework.http.BaseResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 返回值类型是JSONArray
 * 
 */
public class JSONArrayResponseHandler extends BaseResponseHandler {

	private static final String TAG = "JSONArrayResponseHandler";

	public JSONArrayResponseHandler() {
		super();
	}

	public JSONArrayResponseHandler(String charset) {
		super(charset);
	}

	public JSONArray parseJsonArray(Header[] headers, HttpEntity entity) {
		// Malformed JSON is logged together with the body, read again via readString, and the
		// method returns null instead of throwing.
		JSONArray jArray = null;
		try {
			jArray = readJsonArray(entity);
		} catch (JSONException e) {
			Logger.error(TAG, e);
			Logger.warn(TAG,
					"wrong json format : " + readString(entity));
		}
		return jArray;
	}

	/**
	 *成功读取JSONArray时回调
	 */
	public void onSuccess(Header[] headers, JSONArray result) {
	}

	@Override
	public void onContentLength(int max) {
	}

	@Override
	public void onSuccess2(Header[] headers, Object data) {
		// A null result from a failed parse passes through the cast unchanged.
		onSuccess(headers, (JSONArray) data);
	}

	@Override
	public Object parseResponse(Header[] headers, HttpEntity entity) {
		return parseJsonArray(headers, entity);
	}
}
