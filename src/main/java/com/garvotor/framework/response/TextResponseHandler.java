/*
 * Reads a response body as a string and passes it to the onSuccess hook: parseResponse calls
 * parseText, and onSuccess2 casts the parsed object back to String. GetRequestHandler and
 * PostRequestHandler extend this class for their JSON results.
 */
package com.garvotor.framework.response;

import com.garvotor.framework.Logger;
import com.garvotor.framework.http.BaseResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 返回值类型是Text
 * 
 */
public class TextResponseHandler extends BaseResponseHandler {

	private static final String TAG = "TextResponseHandler";

	public TextResponseHandler() {
		super();
	}

	public TextResponseHandler(String charset) {
		super(charset);
	}

	public String parseText(Header[] headers, HttpEntity entity) {
		String result = readString(entity);
		// The whole body is written to the debug log.
		Logger.debug(TAG, result);
		return result;
	}

	/**
	 * 成功读取文本时回调
	 */
	public void onSuccess(Header[] headers, String result) {
	}

	@Override
	public void onContentLength(int max) {
	}

	@Override
	public void onSuccess2(Header[] headers, Object data) {
		onSuccess(headers, (String) data);
	}

	@Override
	public Object parseResponse(Header[] headers, HttpEntity entity) {
		return parseText(headers, entity);
	}
}
