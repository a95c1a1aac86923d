/*
 * Runs one error-report pass on its own thread. Under CrashReporter.reportLock it writes the
 * message or throwable through a new ErrorLog and decides whether stored logs should go out. Under
 * CrashReporter.sendLock it then uploads them, records the send time, and calls deleteFile only on
 * success. Logs are sent only when the log directory has entries and either Wi-Fi is connected or
 * ErrorLog.getElapsedSeconds exceeds timeout (300).
 */
package com.garvotor.framework.errlog;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.garvotor.framework.Logger;

import java.io.File;

public class ReportThread extends Thread {
	Context context;
	ErrorLog reporter;
	Throwable throwable;
	String message;
	public final String dirtyFlag = "DIRTY_FLAG";
	private boolean logEnabled = true;
	private boolean checkNetwork = true;
	private boolean sendEnabled = true;
	private boolean cleanupEnabled = true;
	public final String threadName = "handleThread";
	public final int timeout = 5 * 60;
	private int retries = 1;

	final CrashReporter owner;

	public ReportThread(CrashReporter parent, Context context, String message) {
		owner = parent;
		this.context = context;
		this.message = message;
		reporter = new ErrorLog(this.context, owner.headers, owner.params, owner.url);
	}

	public ReportThread(CrashReporter parent, Context context,
			Throwable throwable) {
		owner = parent;
		this.context = context;
		this.throwable = throwable;
		reporter = new ErrorLog(this.context, owner.headers, owner.params, owner.url);
	}

	private void process() {

		boolean needSendFile = false;
		boolean sendFileSucc = false;

		synchronized (CrashReporter.reportLock) {

			if (this.reporter == null) {
				Logger.d("handleThread", "process, elog == null");
				return;
			}
			if (!TextUtils.isEmpty(this.message) && logEnabled)
				reporter.addMessage(this.message);
			if (this.throwable != null && logEnabled)
				reporter.addThrowable(this.throwable);
			// With checkNetwork off, nothing is sent.
			needSendFile = this.checkNetwork ? needSend() : false;

			// need send file, prepare file
			if (needSendFile) {
				reporter.prepareFile();
				// name for the next log file
				long time = System.currentTimeMillis();
				// Sets the shared static ErrorLog.fileName to filePrefix plus the current
				// millisecond time, right after prepareFile and still under reportLock.
				ErrorLog.fileName = ErrorLog.filePrefix + time;
			}
		}

		// begin network
		synchronized (CrashReporter.sendLock) {

			if (needSendFile && sendEnabled) {
				// retries starts at 1, so sendFiles is tried once; each failure decrements it and
				// the loop stops at 0.
				while (retries > 0) {
					sendFileSucc = reporter.sendFiles();
					if (sendFileSucc)
						break;
					retries--;
				}
				// SEND_TIME is stored in seconds whether or not the upload succeeded.
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("SEND_TIME", Long.toString(System.currentTimeMillis() / 1000));
				editor.commit();

				if (sendFileSucc && cleanupEnabled)
					reporter.deleteFile();
				else
					Logger.d("handleThread", "process, can not delete.");

			} else
				Logger.d("handleThread", "process, not needSend.");

		}
	}

	private boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (wifiNetworkInfo == null)
			return false;
		NetworkInfo.State state = wifiNetworkInfo.getState();
		return state == NetworkInfo.State.CONNECTED;
	}

	/**
	 * Returns true only when path is an existing directory with at least one entry, logging each
	 * name. A missing path, a non-directory (listFiles gives null) or an empty directory gives
	 * false.
	 */
	private boolean hasFiles(String path) {
		String fileName = null;
		Logger.d(threadName, "checkHasFiles, path is : " + path);
		File dir = new File(path);
		if (!dir.exists()) {
			Logger.d(threadName, "checkHasFiles, dir not exist.");
			return false;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			Logger.d(threadName, "checkHasFiles, path is not dir.");
			return false;
		}
		if (files.length == 0) {
			Logger.d(threadName, "checkHasFiles, dir has not file.");
			return false;
		}
		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			fileName = f.getName();
			Logger.d(threadName, "checkHasFiles, file" + i
					+ " ' name is : " + fileName);

		}
		Logger.d(threadName, "checkHasFiles, dir has files.");
		return true;
	}

	private boolean needSend() {
		boolean needSendFile = false;
		boolean hasFile = hasFiles(ErrorLog.dirPath);
		if (hasFile) {
			if (isWifiConnected(context)) {
				Logger.d(threadName, "needSendFile, wifi need.");
				needSendFile = true;
			} else if (isTimedOut()) {
				Logger.d(threadName, "needSendFile, timeout need.");
				needSendFile = true;
			}
		}
		return needSendFile;
	}

	/**
	 * A null reporter counts as 0 seconds and never times out. The check is strictly greater than
	 * 300, so exactly 300 seconds does not trigger a send.
	 */
	private boolean isTimedOut() {
		int elapsedSeconds = this.reporter != null ? this.reporter.getElapsedSeconds() : 0;
		return elapsedSeconds > timeout;
	}

	@Override
	public void run() {
		process();
	}
}
