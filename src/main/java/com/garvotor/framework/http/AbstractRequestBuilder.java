/*
 * Holds the URL, headers, params, response listener, context and HTTP method that
 * AsyncHttpRequest.execute reads, with POST as the default method. Each setter stores one value
 * and returns this typed as Object, so chained calls need a cast.
 */
package com.garvotor.framework.http;

import android.content.Context;

import java.util.Map;

abstract class AbstractRequestBuilder {
	String url;
	RequestParams params;
	Map headers;
	Context context;
	BaseResponseHandler listener;
	HttpMethod method = HttpMethod.POST;

	/**
	 * 设置Http请求方式。
	 * 
	 * @param method
	 * @return
	 */
	public final Object setMethod(HttpMethod method) {
		this.method = method;
		return this;
	}

	public final Object setUrl(String url) {
		this.url = url;
		return this;
	}

	public final Object setHeaders(Map headers) {
		this.headers = headers;
		return this;
	}

	public final Object setParams(RequestParams params) {
		this.params = params;
		return this;
	}

	public final Object setListener(BaseResponseHandler listener) {
		this.listener = listener;
		return this;
	}

	public AbstractRequestBuilder(Context context) {
		this.context = context;
	}
}
