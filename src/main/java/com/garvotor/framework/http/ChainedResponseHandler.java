/*
 * Wraps one queued request's handler so that its success starts the next request in the
 * RequestQueue, or tells the queue listener onFinish after the last one. Only content length,
 * success and parsing are passed to the wrapped handler; a failure starts nothing further.
 */
package com.garvotor.framework.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

class ChainedResponseHandler extends BaseResponseHandler {
	final RequestQueue owner;//请求队列
	private BaseResponseHandler delegate;// 请求的ResponseHandle
	private AsyncHttpRequest nextRequest;// 队列中随后的请求

	ChainedResponseHandler(RequestQueue chainedRequest,
			BaseResponseHandler delegate, AsyncHttpRequest nextRequest) {
		this.owner = chainedRequest;
		this.delegate = delegate;
		this.nextRequest = nextRequest;
	}

	@Override
	public final void onContentLength(int length) {
		// The same length also reaches the queue listener as its progress.
		delegate.onContentLength(length);

		if (owner.listener != null) {
			owner.listener.onProgress(length);
		}
	}

	/**
	 * 分支请求成功，执行随后的请求。
	 */
	@Override
	public final void onSuccess2(Header[] headerArray, Object response) {
		delegate.onSuccess2(headerArray, response);

		if (nextRequest != null) {
			// Stored in owner.currentTask so the queue's cancel methods reach the running request.
			owner.currentTask = nextRequest.execute();
		} else {
			if (owner.listener != null) {
				owner.listener.onFinish();
			}
		}
	}

	@Override
	public Object parseResponse(Header[] headerArray, HttpEntity entity) {
		return delegate.parseResponse(headerArray, entity);
	}

}
