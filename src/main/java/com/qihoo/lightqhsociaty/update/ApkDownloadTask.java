/*
 * Downloads the update package on a background thread into the app's update directory, retrying up
 * to five times and resuming partial files with an HTTP Range request. Progress and the outcome go
 * to a Handler as messages: what 1 carries the percent in arg1, 2 means failure with a reason in
 * arg1, 3 carries the file path on success, and 4 carries the path when the MD5 does not match.
 * The outcome checks run in onPostExecute on the UI thread.
 */
package com.qihoo.lightqhsociaty.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.Md5Util;
import com.qihoo.lightqhsociaty.util.UiUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloadTask extends AsyncTask<Void, Integer, Boolean> {
	private String apkMd5;
	private boolean cancelled = false;
	private boolean noSpace = false;
	private Context context;
	private long apkSize;
	private String url;
	private Handler handler;
	private String apkFilePath = "";
	private int progress;

	public ApkDownloadTask(Context context, String url, long apkSize,
			String apkMd5, Handler handler) {
		super();
		this.context = context;
		this.url = url;
		this.apkSize = apkSize;
		this.apkMd5 = apkMd5;
		this.handler = handler;
		progress = 0;
		cancelled = false;

		Logger.logDebug("UpdateTask", "url:" + url + "apkSize:" + apkSize);
	}

	protected Boolean downloadApk(Void... params) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		final File dir = new File(
				AppConfig.ensureAppDir(AppConfig.updateDir, context));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Logger.logDebug("UpdateTask", "update,dir:" + dir.getAbsolutePath());
		int indexOf = url.lastIndexOf("/");
		String fileName = url.substring(indexOf + 1);
		File apkFile = new File(dir, fileName);
		apkFilePath = apkFile.getAbsolutePath();
		// Any earlier file with the same name is deleted, so a resume with Range only happens
		// between retries inside this run, never across runs.
		if (apkFile.exists()) {
			apkFile.delete();
		}
		long availableStorage = AppUtils.getAvailableStorage();
		// 除安装包外需预留5M空间
		if (!(availableStorage > apkSize + 5242880L)) {
			noSpace = true;
			return null;
		}
		File file = new File(this.apkFilePath);
		Logger.logDebug("UpdateTask", "filepath:" + apkFilePath);

		int MAX_TRY_COUNT = 5;
		int retry = 0;
		while (!cancelled && retry < MAX_TRY_COUNT) {
			long fileLength = 0;
			int currProgress = 0;
			try {
				boolean append = false;
				fileLength = file.length();
				final int BUFFER_SIZE = 1024 * 30;
				byte[] buffer = new byte[BUFFER_SIZE];
				// A partial file left by a failed attempt is continued: the request asks for the
				// bytes from fileLength onward and the stream appends. For example, 3,000,000 of
				// 10,000,000 bytes restarts at 30 percent.
				if (file.exists() && fileLength > 0) {
					append = true;
					currProgress = (int) (fileLength * 100 / apkSize);
					if (currProgress < 0) {
						currProgress = 0;
					} else if (currProgress > 100) {
						currProgress = 100;
					}
				}
				Logger.logDebug("UpdateTask", "currProgress = " + currProgress
						+ "  fileLength : " + fileLength + "  apkSize = "
						+ apkSize);
				publishProgress(currProgress);
				URL url = new URL(AppConfig.resolveUrl(this.url));
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				if (append) {
					conn.setRequestProperty("Range", "bytes=" + fileLength + "-");
				}

				DataInputStream dis = new DataInputStream(
						conn.getInputStream());

				FileOutputStream fos = new FileOutputStream(file, append);

				for (; !cancelled;) {
					int size = dis.read(buffer, 0, BUFFER_SIZE);
					if (size == -1)
						break;
					fos.write(buffer, 0, size);
					fileLength += size;
					currProgress = (int) ((fileLength) * 100 / apkSize);
					// progress is set on the UI thread by onDownloadProgress, so a new update is
					// published only once the percent is more than 3 above the last delivered one;
					// from 30, the next goes out at 34.
					if (currProgress > (progress + 3)) {
						publishProgress(currProgress);
					}
				}

				dis.close();
				fos.close();
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A file equal to apkSize, or up to 68 bytes larger, counts as complete. Otherwise the
			// attempt is retried after retry squared seconds (1, 4, 9, 16, 25), including after an
			// exception.
			if (isSizeValid(file.length())) {
				return true;
			} else {
				retry++;
				Logger.logDebug("UpdateTask", "retry =========== " + retry);
				long delay = retry * retry * 1000L;
				try {
					Thread.sleep(delay);
				} catch (Exception e) {
				}
			}
		}
		return false;
	}

	public boolean isSizeValid(long fileSize) {
		return this.apkSize == fileSize
				|| (this.apkSize < fileSize && fileSize <= this.apkSize + 68);
	}

	protected void onDownloadProgress(Integer... progresses) {
		if (!cancelled) {
			Logger.logDebug("UpdateTask", "downloadProgress:" + progresses[0]);
			Message message = handler
					.obtainMessage(1);
			progress = progresses[0];
			message.arg1 = progress;
			handler.sendMessage(message);
		}
	}

	/**
	 * Order matters: lack of space is reported before the MD5 check, and a hash mismatch is
	 * reported as code 4 before cancellation or success are considered.
	 */
	protected void onDownloadFinished(Boolean success) {
		if (noSpace) {
			UiUtils.showToast(context, "空间不足");
			noSpace = false;
			Message message = handler
					.obtainMessage(2);
			message.arg1 = 1;
			handler.sendMessage(message);
			return;
		}
		String apkMd5 = Md5Util.md5OfFile(new File(apkFilePath));
		Logger.logDebug("UpdateTask", "compute.apkMd5:" + apkMd5);
		if (!this.apkMd5.equalsIgnoreCase(apkMd5)) {
			UiUtils.showToast(context, "无效的下载文件");
			Message message = handler.obtainMessage(
					4, apkFilePath);
			handler.sendMessage(message);
			return;
		}
		if (cancelled) {
			Message message = handler
					.obtainMessage(2);
			message.arg1 = 2;
			handler.sendMessage(message);
		} else if (success && new File(apkFilePath).exists()) {
			Message message = handler
					.obtainMessage(3);
			message.obj = apkFilePath;
			handler.sendMessage(message);
		} else {
			Message message = handler
					.obtainMessage(2);
			message.arg1 = 3;
			handler.sendMessage(message);
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return downloadApk(params);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onDownloadProgress(values);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onDownloadFinished(result);
	}
}
