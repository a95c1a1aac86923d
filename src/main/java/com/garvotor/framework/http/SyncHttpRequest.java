/*
 * Builder that sends its configured request through a SyncHttpClient, by default a new one for the
 * given context, and returns the response. execute handles only POST and GET; any other method
 * yields null.
 */
package com.garvotor.framework.http;

import android.content.Context;

public final class SyncHttpRequest extends AbstractRequestBuilder {
	private SyncHttpClient client;

	public SyncHttpRequest(Context context2) {
		this(context2, new SyncHttpClient(context2));
	}

	public SyncHttpRequest(Context context2, SyncHttpClient syncHttpClient) {
		super(context2);
		client = syncHttpClient;
	}

	public SyncHttpResponse execute() {
		if (method == HttpMethod.POST)
			return (SyncHttpResponse) client.post(url, headers, params, listener);
		if (method == HttpMethod.GET) {
			return (SyncHttpResponse) client.get(url, headers, params, listener);
		}
		return null;
	}
}
