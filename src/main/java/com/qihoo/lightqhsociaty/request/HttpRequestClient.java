/*
 * Implements RequestClient by running execute on a TaskExecutor thread and posting the outcome to
 * the main thread. There, an exact 200 calls onFinish and any other code calls onFail. execute is
 * also public and blocking, for callers that want the result on their own thread. All methods
 * share the static main-thread Handler and the boundary, and instances hold no state.
 */
package com.qihoo.lightqhsociaty.request;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.KeyValue;
import com.qihoo.lightqhsociaty.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Requests over HttpURLConnection on the TaskExecutor threads; results are posted to the main
 * looper with the request id as tag.
 */
public class HttpRequestClient implements RequestClient {
	private static final String TAG = "HttpRequestClient";
	/**
	 * Used in both the Content-Type header and the separators of every part, so the two always
	 * match.
	 */
	private static final String BOUNDARY = "----lightqhsociaty-form-boundary";
	/**
	 * Created at class load with the main looper, so callbacks run on the main thread whichever
	 * thread issued the request.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void get(String reqId, String url, List headers, ResponseCallback callback) {
		// Null params with multipart false makes execute send a GET; post differs only by passing
		// params.
		send(reqId, url, headers, null, null, false, callback, null);
	}

	@Override
	public void getWithHeaders(String reqId, String url, List headers, ResponseCallback callback, Map extras) {
		send(reqId, url, headers, null, null, false, callback, extras);
	}

	@Override
	public void post(String reqId, String url, Map params, List headers, ResponseCallback callback) {
		send(reqId, url, headers, params, null, false, callback, null);
	}

	@Override
	public void postMultipart(String reqId, String url, Map params, List files, List headers, ResponseCallback callback) {
		send(reqId, url, headers, params, files, true, callback, null);
	}

	@Override
	public void download(final String reqId, final String url, final List headers, final DownloadCallback callback) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Runs the same blocking request as send, but keeps the body as bytes and passes
				// no extras.
				final Result result = execute(url, headers, null, null, false);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// A null callback does not stop the request; the result is simply dropped.
						if (callback == null) {
							return;
						}
						if (result.code == HttpURLConnection.HTTP_OK) {
							callback.onFinish(result.data, reqId);
						} else {
							callback.onFail(new Response(result.code, result.text(), result.error, null), reqId);
						}
					}
				});
			}
		});
	}

	private void send(final String reqId, final String url, final List headers, final Map params,
			final List files, final boolean multipart, final ResponseCallback callback, final Map extras) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final Result result = execute(url, headers, params, files, multipart);
				// Built on the worker thread, so decoding the body as text happens off the main
				// thread.
				final Response response = new Response(result.code, result.text(), result.error, extras);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (callback == null) {
							return;
						}
						if (result.code == HttpURLConnection.HTTP_OK) {
							callback.onFinish(response, reqId);
						} else {
							callback.onFail(response, reqId);
						}
					}
				});
			}
		});
	}

	/**
	 * Runs one request on the calling thread: GET without params, else a POST of the params
	 * (url-encoded, or multipart with the FormFile list). Failures give code -1 and the error text.
	 */
	public static Result execute(String url, List headers, Map params, List files, boolean multipart) {
		Result result = new Result();
		HttpURLConnection conn = null;
		try {
			// The url goes through AppConfig.resolveUrl before connecting; a malformed result
			// throws and ends as code -1.
			conn = (HttpURLConnection) new URL(AppConfig.resolveUrl(url)).openConnection();
			// 15 s to connect and 30 s per read; a timeout is caught below like any other failure.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (headers != null) {
				for (Object o : headers) {
					KeyValue kv = (KeyValue) o;
					// Headers with a null value are skipped instead of being sent empty.
					if (kv.getValue() != null) {
						conn.setRequestProperty(kv.getKey(), kv.getValue());
					}
				}
			}
			// multipart forces a POST even with null params; a non-null but empty map also POSTs,
			// with an empty body.
			if (params != null || multipart) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				byte[] body;
				if (multipart) {
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
					body = multipartBody(params, files);
				} else {
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					body = formBody(params).getBytes("UTF-8");
				}
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			result.code = conn.getResponseCode();
			// Codes of 400 and above read the error stream, which may be null; data then stays
			// null and text() returns null.
			InputStream in = result.code < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				result.data = readAll(in);
			}
			// Every code but 200, other 2xx and 3xx included, gets an error such as HTTP 404,
			// while data still holds any body that was read.
			if (result.code != HttpURLConnection.HTTP_OK) {
				result.error = "HTTP " + result.code;
			}
		} catch (Exception e) {
			Logger.logDebug(TAG, "request failed, url:" + url + ", " + e);
			// -1 means there was no HTTP status; a null exception message becomes the text null
			// through String.valueOf.
			result.code = -1;
			result.error = String.valueOf(e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	private static String formBody(Map params) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Joins the pairs with &, URL-encoding each key and value in UTF-8; for example, {a: "x
		// y", b: 1} gives a=x+y&b=1.
		Iterator<Entry> it = params.entrySet().iterator();
		while (it.hasNext()) {
			Entry e = it.next();
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	private static byte[] multipartBody(Map params, List files) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (params != null) {
			Iterator<Entry> it = params.entrySet().iterator();
			while (it.hasNext()) {
				Entry e = it.next();
				// Text parts are written as they are in UTF-8: the name is not escaped, and a null
				// value becomes the text null.
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
			}
		}
		if (files != null) {
			for (Object o : files) {
				FormFile f = (FormFile) o;
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f.getName()
						+ "\"; filename=\"" + f.getFile().getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				// Each file is read fully into memory; a missing file throws here, before anything
				// is written to the connection, so the call returns code -1.
				out.write(readAll(new FileInputStream(f.getFile())));
				out.write("\r\n".getBytes("UTF-8"));
			}
		}
		// The closing boundary, with its trailing --, is written even when there are no parts.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		try {
			// Copies in 4 KB chunks until end of stream and always closes the stream, so callers
			// never close it themselves.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	/**
	 * code is the HTTP status or -1, data is the raw body when one was read, and error is null
	 * only for code 200.
	 */
	public static class Result {
		public int code;
		public byte[] data;
		public String error;

		public String text() {
			try {
				// Always decodes as UTF-8, whatever charset the response declares.
				return data == null ? null : new String(data, "UTF-8");
			} catch (Exception e) {
				return null;
			}
		}
	}
}
