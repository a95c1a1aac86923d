/*
 * Sends all stored records in a single plain-text POST and, on success, passes each sent record to
 * ReportStore3.saveSetting and records the send time under LastSendDate. Before any network work
 * it returns false when ReportSettings has not been initialised or when nothing is stored.
 */
package com.qihoo.sdk.report.network;

import android.content.Context;

import com.qihoo.sdk.report.common.CodecUtils;
import com.qihoo.sdk.report.common.PrefUtils;
import com.qihoo.sdk.report.common.ReportSettings;
import com.qihoo.sdk.report.store.ReportStore3;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 把待发送的编码记录（一行一条）POST到上传地址；成功(HTTP 200)后从存储中清除它们。
 */
public class DataUploader {

	/**
	 * The method is static synchronized, so overlapping calls, for example from several
	 * NetworkService starts, run one at a time.
	 */
	public static synchronized boolean upload() {
		Context context = ReportSettings.getContext();
		if (context == null) {
			return false;
		}
		// The records are a snapshot taken now. Records stored while the upload runs are not in
		// this list and are not passed to saveSetting below.
		List records = ReportStore3.loadStoredData(context);
		if (records.isEmpty()) {
			return false;
		}
		// Records are joined with '\n' and no trailing newline, so ["a", "b"] becomes "a\nb".
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < records.size(); i++) {
			if (i > 0) {
				body.append('\n');
			}
			body.append((String) records.get(i));
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(ReportSettings.getUploadUrl(context)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			conn.disconnect();
			// Any status other than 200, including other 2xx codes, counts as failure and leaves
			// the records untouched.
			if (code != HttpURLConnection.HTTP_OK) {
				CodecUtils.log("QHUpload", "upload failed: " + code);
				return false;
			}
		} catch (IOException e) {
			CodecUtils.log("QHUpload", e.toString());
			return false;
		}
		// This is reached only after a 200 response, so records are handed to saveSetting only
		// when the server accepted the whole batch.
		for (int i = 0; i < records.size(); i++) {
			ReportStore3.saveSetting(context, (String) records.get(i));
		}
		// The value is wall-clock milliseconds at the time of success.
		PrefUtils.putLong(context, PrefUtils.PrefKey.LastSendDate.name(), System.currentTimeMillis());
		return true;
	}
}
