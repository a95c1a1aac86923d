package com.qihoo.lightqhsociaty.socket;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
	private static final ThreadPoolManager manager = new ThreadPoolManager();

	private ExecutorService service;

	private ThreadPoolManager() {
		this.service = Executors.newCachedThreadPool();
	}

	public static ThreadPoolManager getInstance() {
		return manager;
	}

	public void addTask(Runnable runnable) {
		service.execute(runnable);
	}
}
