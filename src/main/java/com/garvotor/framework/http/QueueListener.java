/*
 * Empty hooks that RequestQueue calls on start, for each content length, and on finish.
 */
package com.garvotor.framework.http;

/**
 * 队列执行过程中的监听器。
 * 
 */
public abstract class QueueListener {

	public void onStart() {
	}

	public void onProgress(int contentLength) {
	}

	public void onFinish() {
	}
}
