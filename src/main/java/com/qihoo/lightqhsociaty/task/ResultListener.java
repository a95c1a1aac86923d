package com.qihoo.lightqhsociaty.task;

public interface ResultListener {
	public void onResult(String result);
}
