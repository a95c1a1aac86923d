/*
 * Routes a POST response to its RequestTask's listener the same way as for GET. Content lengths go
 * out capped at 5, and the body is reported as 1 with parsed JSON or 5 if it does not parse.
 * onRetry reports -1.
 */
package com.garvotor.framework.request;

import com.garvotor.framework.response.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/*package */class PostRequestHandler extends TextResponseHandler {

	final RequestTask task;

	PostRequestHandler(RequestTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onContentLength(int max) {
		max = max > 5 ? 5 : max;
		task.listener.onResult(max, null);
	}

	@Override
	public void onSuccess(Header[] headers, String result) {
		try {
			JSONObject jResult = new JSONObject(result);
			task.listener.onResult(1, jResult);
		} catch (JSONException e) {
			task.listener.onResult(5, null);
		}
	}

	@Override
	public void onRetry() {
		task.listener.onResult(-1, null);
	}
}
