package com.qihoo.lightqhsociaty.task;

public interface CompletionCallback {
	public void onComplete();
}
