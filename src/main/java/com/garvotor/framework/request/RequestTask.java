/*
 * Holds one HTTP request's settings and runs it. execute builds an HttpExecutor, applies the retry
 * flag, retry count and timeout, then issues a GET or POST whose handler wraps this task, so
 * parsed results reach listener. The returned HttpTask is kept in handle, which cancel uses, so
 * calling cancel before execute does nothing.
 */
package com.garvotor.framework.request;

import android.content.Context;

import com.garvotor.framework.http.HttpExecutor;
import com.garvotor.framework.http.HttpTask;
import com.garvotor.framework.http.RequestParams;

import java.util.Map;

/**
 * http封装请求类，用来封装一个具体的请求任务
 * 
 */
public class RequestTask {

	private int failcount = 0;
	private boolean retryEnabled = true;
	private int timeout = 0;

	private HttpTask handle;
	private Context context;
	private String url;
	private RequestMethod method;
	private RequestParams params;
	private Map headers;
	/**
	 * Package-visible so GetRequestHandler and PostRequestHandler can report results to it.
	 */
	ResultListener listener;

	RequestTask(Context context, RequestMethod method, String url,
			Map params, Map headers, ResultListener listener) {
		this.context = context;
		this.url = url;
		this.method = method;
		// Each constructor wraps the raw params map in a new RequestParams.
		this.params = new RequestParams(params);
		this.headers = headers;
		this.listener = listener;
	}

	private RequestTask(Context context, RequestMethod method, String url,
			Map params, Map headers, ResultListener listener,
			boolean retryEnabled) {
		this.context = context;
		this.url = url;
		this.method = method;
		this.params = new RequestParams(params);
		this.headers = headers;
		this.listener = listener;
		this.retryEnabled = retryEnabled;
	}

	RequestTask(Context context, RequestMethod method, String url, Map params,
			Map headers, ResultListener listener, boolean retryEnabled,
			int failcount, int timeout) {
		this.context = context;
		this.url = url;
		this.method = method;
		this.params = new RequestParams(params);
		this.headers = headers;
		this.listener = listener;
		this.retryEnabled = retryEnabled;
		this.failcount = failcount;
		this.timeout = timeout;
	}

	/**
	 * 复制请求的基本参数
	 */
	private RequestTask(RequestTask task) {
		// Copies only the request description. retryEnabled goes back to true, failcount and
		// timeout to 0 and handle to null, and params is the same RequestParams object, not a
		// copy.
		context = task.context;
		url = task.url;
		method = task.method;
		params = task.params;
		headers = task.headers;
		listener = task.listener;
	}

	public RequestTask copy() {
		return new RequestTask(this);
	}

	/**
	 * 执行请求
	 */
	public void execute() {
		// Once handle is set, later execute calls do nothing; run copy() to send the request
		// again.
		if (handle == null) {
			HttpExecutor client = new HttpExecutor(context);
			client.setRetryable(retryEnabled);
			// failcount is passed to setMaxRetries and timeout to setTimeout; zero or less keeps
			// the executor's defaults.
			if (failcount > 0) {
				client.setMaxRetries(failcount);
			}

			if (timeout > 0) {
				client.setTimeout(timeout);
			}

			if (method == RequestMethod.GET) {
				handle = (HttpTask) client.get(url, headers, params,
						new GetRequestHandler(this));
			} else {
				handle = (HttpTask) client.post(url, headers, params,
						new PostRequestHandler(this));
			}

		}
	}

	/**
	 * 取消请求
	 */
	public void cancel() {
		if (handle != null) {
			handle.cancel();
		}
	}

	@Override
	public Object clone() {
		RequestTask ret = copy();
		return ret;
	}
}
