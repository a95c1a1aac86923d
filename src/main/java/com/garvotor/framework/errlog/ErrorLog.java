/*
 * Appends error text to a log file, then later uploads and removes the collected files. The calls
 * go in this order: addMessage or addThrowable any number of times, then prepareFile to snapshot
 * the directory, then sendFiles, and after a successful send, deleteFile. Each write opens and
 * closes the file again, so nothing stays open between calls. The directory and current file name
 * are static, so all instances in the process write to the same file.
 */
package com.garvotor.framework.errlog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garvotor.framework.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Error log files under dirPath. Messages and stack traces are appended to the current file
 * (fileName); a new file starts with the headers as "key: value" lines. prepareFile picks the
 * files to upload, sendFiles posts them to url with params (the entry "sign_key" is the signing
 * secret and is not sent), deleteFile removes the sent files.
 */
public class ErrorLog {

	private static final String tag = "ErrorLog";

	/**
	 * Static and public, so every instance shares them; the first constructor sets dirPath and
	 * fileName only when they are still null, and later instances keep those values.
	 */
	public static String filePrefix = "errlog_";
	public static String fileName;
	public static String dirPath;

	private Context context;
	private HashMap headers;
	private HashMap params;
	private String url;
	private List preparedFiles = new ArrayList();

	public ErrorLog(Context context, HashMap headers, HashMap params, String url) {
		this.context = context;
		this.headers = headers;
		this.params = params;
		this.url = url;
		if (dirPath == null) {
			dirPath = new File(context.getFilesDir(), "errlog").getAbsolutePath();
		}
		if (fileName == null) {
			fileName = filePrefix + System.currentTimeMillis();
		}
	}

	/**
	 * The caller owns the returned writer and must close it. Headers are written only when the
	 * file does not exist yet, so they appear once at the top of each file.
	 */
	private PrintWriter openWriter() throws IOException {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
		boolean isNew = !file.exists();
		// The true flag opens in append mode, so earlier entries are kept.
		PrintWriter writer = new PrintWriter(new FileWriter(file, true));
		if (isNew && headers != null) {
			for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				writer.println(entry.getKey() + ": " + entry.getValue());
			}
		}
		// Each entry starts with a dated separator line, even when the file already exists.
		writer.println("---- " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		return writer;
	}

	public void addMessage(String message) {
		try {
			PrintWriter writer = openWriter();
			writer.println(message);
			writer.close();
		} catch (IOException e) {
			Logger.e(tag, "addMessage failed", e);
		}
	}

	public void addThrowable(Throwable throwable) {
		try {
			PrintWriter writer = openWriter();
			throwable.printStackTrace(writer);
			writer.close();
		} catch (IOException e) {
			Logger.e(tag, "addThrowable failed", e);
		}
	}

	/**
	 * Takes the files now in the log directory as the ones to send.
	 */
	public void prepareFile() {
		// Cleared first so that calling this twice does not list a file twice. Every regular file
		// in the directory is taken, including the current one that is still being appended to.
		preparedFiles.clear();
		File[] files = new File(dirPath).listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					preparedFiles.add(files[i]);
				}
			}
		}
	}

	public boolean sendFiles() {
		// Returns false without any network work when prepareFile found nothing or no url was
		// given.
		if (preparedFiles.isEmpty() || url == null) {
			return false;
		}
		// Copies params so that removing sign_key below leaves the stored map unchanged for the
		// next send.
		HashMap sendParams = params == null ? new HashMap() : new HashMap(params);
		String signKey = (String) sendParams.remove("sign_key");
		FormFile[] files = new FormFile[preparedFiles.size()];
		for (int i = 0; i < files.length; i++) {
			// Files become form fields named by position: file0, file1, and so on.
			files[i] = new FormFile("file" + i, (File) preparedFiles.get(i), null, null);
		}
		try {
			return new HttpSender(signKey == null ? "" : signKey).post(context, url, sendParams, files);
		} catch (IOException e) {
			Logger.e(tag, "sendFiles failed", e);
			return false;
		} finally {
			// Runs on success and on failure alike, closing any stream a FormFile holds; close
			// errors are ignored so that every stream is tried.
			for (int i = 0; i < files.length; i++) {
				try {
					if (files[i].getInputStream() != null) {
						files[i].getInputStream().close();
					}
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	/**
	 * Deletes only the files listed by the last prepareFile, so files created after that call
	 * stay. The results of delete are not checked.
	 */
	public void deleteFile() {
		for (Iterator it = preparedFiles.iterator(); it.hasNext();) {
			((File) it.next()).delete();
		}
		preparedFiles.clear();
	}

	/**
	 * Seconds since the last upload attempt (pref SEND_TIME, in seconds); counted from 0 if never tried.
	 */
	public int getElapsedSeconds() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// SEND_TIME is stored as a string; a value that is not a number makes parseLong throw
		// NumberFormatException. For example, with SEND_TIME "1700" and a clock of 1,760,000 ms,
		// the result is 1760 - 1700 = 60.
		long sendTime = Long.parseLong(preferences.getString("SEND_TIME", "0"));
		return (int) (System.currentTimeMillis() / 1000 - sendTime);
	}
}
