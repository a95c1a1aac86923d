/*
 * Runs several AsyncHttpRequests one after another. enqueue wraps each request's listener in a
 * ChainedResponseHandler that knows the next request, start executes the first, and each success
 * starts the next one and updates currentTask. The optional QueueListener hears the start, each
 * content length and the final finish.
 */
package com.garvotor.framework.http;

import com.garvotor.framework.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 对几个异步Http请求进行队列处理，每个请求之间的结果带依赖关系。 方便添加依赖关系
 */
public class RequestQueue {
	private static final String TAG = "AsyncHttpRequestQueue";
	private List requests = new ArrayList();//存放请求
	HttpTask currentTask;//当前请求
	QueueListener listener;

	/**
	 * 取消未完成的Request。
	 */
	public void cancel() {
		if (currentTask != null && !currentTask.isFinished()) {
			currentTask.cancel();
		}
	}

	/**
	 * 设置队列监听器，并依次执行队列中的请求。
	 * 
	 * @param listener
	 */
	public void startWithListener(QueueListener listener) {
		this.listener = listener;

		if (!requests.isEmpty()) {
			if (this.listener != null) {
				this.listener.onStart();
			}
			currentTask = ((AsyncHttpRequest) requests.get(0)).execute();
		}
	}

	/**
	 * 检查当前的Request状态，按照是否中断来取消未完成的Request。
	 * 
	 * @param mayInterruptIfRunning
	 */
	public void cancelWithInterrupt(boolean mayInterruptIfRunning) {
		if (currentTask != null && !currentTask.isFinished()) {
			currentTask.cancel(mayInterruptIfRunning);
		}
	}

	/**
	 * 将请求加入队列，并为每个请求包装链式回调。
	 * 
	 * @param requests
	 */
	public void enqueue(AsyncHttpRequest... requests) {
		// While the current task is unfinished the call is only logged; otherwise the old list is
		// replaced. For (a, b, c), a chains to b, b to c and c to none, and each call wraps a
		// request's listener again.
		if (currentTask != null && !currentTask.isFinished()) {
			Logger.error(TAG, "still has task in queue");
		} else {
			//注意这里对请求进行了替换了
			this.requests.clear();

			for (int i = 0; i < requests.length; i++) {
				AsyncHttpRequest curRequest = requests[i];
				AsyncHttpRequest nextRequest = null;

				if (i + 1 < requests.length) {
					nextRequest = requests[i + 1];
				}

				curRequest.listener = new ChainedResponseHandler(this,
						curRequest.listener, nextRequest);

				this.requests.add(curRequest);
			}
		}
	}

	public void start() {
		startWithListener(null);
	}
}
