/*
 * Runs HTTP request tasks asynchronously on an executor shared per Context and returns a handle,
 * registered with RequestManager, for each request. It overrides the abstract parent's execute and
 * defaultResult; defaultResult yields an EmptyHttpTask.
 */
package com.garvotor.framework.http;

import android.content.Context;

import com.garvotor.framework.Logger;

import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpExecutor extends AbstractHttpRequest {

	private static final String tag = "AsyncHttpClient";

	// one shared executor per context
	private static final WeakHashMap threadPools = new WeakHashMap();
	private ExecutorService executor;

	// ===========================================================
	// Constructors
	// ===========================================================

	public HttpExecutor(Context c) {
		super(c);
		initExecutor(null);
	}

	public HttpExecutor(Context c, int socketTimeout) {
		super(c, socketTimeout);
		initExecutor(null);
	}

	public HttpExecutor(Context c, int socketTimeout, ExecutorService executor) {
		super(c, socketTimeout);
		initExecutor(executor);
	}

	public HttpExecutor(Context c, ExecutorService executor) {
		super(c);
		initExecutor(executor);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void initExecutor(ExecutorService executor) {
		// The first executor stored for a context is reused by every later HttpExecutor on that
		// context, so an executor passed to a later constructor is ignored. With none given, a
		// 5-thread scheduled pool is created. The WeakHashMap drops the entry once the context is
		// no longer strongly referenced.
		if (threadPools.get(context) != null) {
			this.executor = (ExecutorService) threadPools.get(context);
		} else {
			if (executor == null) {
				executor = Executors.newScheduledThreadPool(5);
			}
			threadPools.put(context, executor);
			this.executor = executor;
		}
	}

	HttpTask sendAsyncRequest(HttpRequestTask httpRequestTask,
			BaseResponseHandler responseHandler) {
		Logger.i(tag, "making async request");
		RequestHandler requestHandle = new RequestHandler(httpRequestTask);
		// Marked async before submission, since a pool thread may start the task at once.
		responseHandler.setAsync(true);
		executor.execute(httpRequestTask);
		RequestManager.register(context, requestHandle);
		return requestHandle;
	}

	HttpTask createHandler() {
		return new EmptyHttpTask();
	}

	// ===========================================================
	// extend methods
	// ===========================================================
	@Override
	Object execute(HttpRequestTask httpRequestTask,
			BaseResponseHandler responseHandler) {
		return sendAsyncRequest(httpRequestTask, responseHandler);
	}

	@Override
	Object defaultResult() {
		return createHandler();
	}
}
