/*
 * Turns a JSON response into a model object. The final parseResponse reads the body as a
 * JSONObject and passes it to the subclass's parseModel, whose result becomes the parsed data.
 */
package com.garvotor.framework.response;

import com.garvotor.framework.Logger;
import com.garvotor.framework.http.BaseResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将返回的JSONObject解析为模型对象
 * 
 */
public abstract class JSONModelResponseHandler extends BaseResponseHandler {

	private static final String TAG = "JSONModelResponseHandler";

	@Override
	public final Object parseResponse(Header[] headers, HttpEntity entity) {

		// Stays null if parseModel throws JSONException, which is only logged.
		Object o = null;
		try {
			JSONObject jsonObj = readJson(entity);
			o = parseModel(headers, jsonObj);
		} catch (JSONException e) {
			Logger.error(TAG, e);
		}
		return o;
	}

	@Override
	public void onSuccess2(Header[] headers, Object data) {
	}

	@Override
	public void onContentLength(int max) {
	}

	protected abstract Object parseModel(Header[] headers, JSONObject res) throws JSONException;
}
