/*
 * Runnable that, when run, passes its stored headers and byte array to the handler's onSuccess, so
 * that call can be scheduled on any thread.
 */
package com.garvotor.framework.response;

import org.apache.http.Header;

class DeliverTask implements Runnable {

	private final Header[] headers;
	private final byte[] data;
	final ByteArrayResponseHandler handler;

	DeliverTask(ByteArrayResponseHandler handler, Header[] headers, byte[] data) {
		this.handler = handler;
		this.headers = headers;
		this.data = data;
	}

	@Override
	public void run() {
		handler.onSuccess(headers, data);
	}

}
