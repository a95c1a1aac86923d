/*
 * Holds the settings for error reporting (context, headers, params, url) and passes them to each
 * new ErrorLog and ReportThread; report and createThread both read these fields, so call init
 * first. send starts a thread with an empty message, so that thread only checks for stored logs
 * and uploads them.
 */
package com.garvotor.framework.errlog;

import android.content.Context;

import java.util.HashMap;

public class CrashReporter {

	/**
	 * Shared with ReportThread.process, so a report written here never overlaps the preparation of
	 * files for upload.
	 */
	static Object reportLock = new Object();
	static Object sendLock = new Object();

	HashMap headers;
	HashMap params;
	String url;
	private Context context;

	private static CrashReporter instance;

	private CrashReporter() {
	}

	public static CrashReporter getInstance() {
		if (instance == null) {
			instance = new CrashReporter();
		}
		return instance;
	}

	public ReportThread createThread(String string) {
		return new ReportThread(this, context, string);
	}

	public ReportThread createThread(Throwable throwable) {
		return new ReportThread(this, context, throwable);
	}

	public void init(Context context, HashMap headers, HashMap params, String url) {
		this.context = context;
		this.headers = headers;
		this.params = params;
		this.url = url;
	}

	public void send() {
		if (instance != null) {
			ReportThread task = instance.createThread("");
			task.start();
		}
	}
	
	public void report(Throwable throwable) {
		synchronized (reportLock) {
			new ErrorLog(this.context, this.headers, this.params, this.url)
				.addThrowable(throwable);
		}
	}
}
