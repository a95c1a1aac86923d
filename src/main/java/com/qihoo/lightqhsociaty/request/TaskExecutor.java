/*
 * Process-wide singleton over a cached thread pool: each task reuses an idle thread or gets a new
 * one, with no limit on how many run at once.
 */
package com.qihoo.lightqhsociaty.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** the background threads the requests and downloads run on */
public class TaskExecutor {
	private static TaskExecutor instance = new TaskExecutor();
	private ExecutorService executor = Executors.newCachedThreadPool();

	public static TaskExecutor getInstance() {
		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}
