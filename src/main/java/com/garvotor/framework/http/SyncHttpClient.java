/*
 * Runs each request task on the calling thread and wraps its SyncHttpResult in a SyncHttpResponse;
 * defaultResult wraps null instead.
 */
package com.garvotor.framework.http;

import android.content.Context;

import com.garvotor.framework.Logger;

public class SyncHttpClient extends AbstractHttpRequest {
	
	private final static String tag = "SyncHttpRequst";

	public SyncHttpClient(Context context) {
		super(context);
	}

	public SyncHttpClient(Context context, int i) {
		super(context, i);
	}

	SyncHttpResponse emptyResponse() {
		return new SyncHttpResponse(null);
	}

	SyncHttpResponse sendSyncRequest(
			HttpRequestTask httpRequestTask,
			BaseResponseHandler httpResponseHandler) {
		Logger.i(tag, "making sync request");
		// The task runs here and returns only when finished, so the caller's thread blocks for the
		// whole request.
		SyncHttpResult result = httpRequestTask.execute();
		return new SyncHttpResponse(result);
	}

	@Override
	Object execute(HttpRequestTask httpRequestTask,
			BaseResponseHandler responseHandler) {
		return sendSyncRequest(httpRequestTask, responseHandler);
	}

	@Override
	Object defaultResult() {
		return emptyResponse();
	}
}
