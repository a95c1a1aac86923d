/*
 * Base class for one form-encoded HTTP POST. execute starts a worker thread, post builds the body
 * from request.getParams(), attaches request.getCookie(formParams), sends the request and collects
 * the allowed Set-Cookie values. The response text is passed through request.parseResponse and
 * then to onHttpSuccess. Every failure goes to onHttpError instead, and both callbacks run on the
 * worker thread, so subclasses must post to a Handler before touching UI. A task reports exactly
 * one outcome per execute.
 */
package com.qihoo360.accounts.api.net.task;

import android.content.Context;

import com.qihoo360.accounts.api.net.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在工作线程上把请求参数 POST 到 getUri(), 结果在该线程回调
 */
public abstract class HttpTask {

	protected final Context context;
	private final HttpRequest request;
	/**
	 * Passed unchanged to request.getCookie, so the request can build its Cookie header from
	 * caller data such as Q and T.
	 */
	private final Map formParams;
	/**
	 * Names of cookies to capture from the response; null captures all of them.
	 */
	private final List cookieNames;
	/**
	 * Filled on the worker thread during post. getCookies returns this live map, not a copy.
	 */
	private final Map cookies = new HashMap();

	public HttpTask(Context context, HttpRequest request) {
		this(context, null, request, null);
	}

	/**
	 * @param fparams 传给请求 getCookie 的参数, 成功后交还调用方
	 * @param cookies 要从返回头里取的 cookie 名, null 表示全部
	 */
	public HttpTask(Context context, Map fparams, HttpRequest request, List cookies) {
		this.context = context;
		this.formParams = fparams;
		this.request = request;
		this.cookieNames = cookies;
	}

	public Map getFormParams() {
		return formParams;
	}

	public Map getCookies() {
		return cookies;
	}

	public void execute() {
		new Thread("accounts-http") {
			@Override
			public void run() {
				String result;
				try {
					// Any exception from URL building, the connection, I/O or the request's own
					// methods is reported as 20100.
					result = post();
				} catch (Exception e) {
					onHttpError(20100);
					return;
				}
				// post returns null after it has already reported an error, so this check keeps a
				// failed call from also reaching onHttpSuccess.
				if (result != null) {
					onHttpSuccess(request.parseResponse(result));
				}
			}
		}.start();
	}

	private String post() throws Exception {
		URI uri = request.getUri();
		if (uri == null) {
			onHttpError(20101);
			return null;
		}
		StringBuilder body = new StringBuilder();
		List params = request.getParams();
		if (params != null) {
			for (Object o : params) {
				NameValuePair p = (NameValuePair) o;
				// Pairs are joined with '&', and a null value still writes "name=". For example,
				// (a, "x y") and (b, null) give "a=x+y&b=".
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=');
				if (p.getValue() != null) {
					body.append(URLEncoder.encode(p.getValue(), "UTF-8"));
				}
			}
		}
		HttpURLConnection conn = (HttpURLConnection) uri.toURL().openConnection();
		// Connect and read timeouts are 20 s each. Hitting either throws and ends up as error
		// 20100.
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		String cookie = request.getCookie(formParams);
		if (cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		int status = conn.getResponseCode();
		// The raw HTTP status, for example 404, is passed as the error code, so it shares the code
		// space with 20100 and 20101.
		if (status != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			onHttpError(status);
			return null;
		}
		List<String> setCookies = conn.getHeaderFields().get("Set-Cookie");
		if (setCookies != null) {
			for (String header : setCookies) {
				// Only cookies whose name is in cookieNames are kept, or all of them when the list
				// is null. If the same name appears more than once, the later value overwrites the
				// earlier one.
				for (HttpCookie c : HttpCookie.parse(header)) {
					if (cookieNames == null || cookieNames.contains(c.getName())) {
						cookies.put(c.getName(), c.getValue());
					}
				}
			}
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		// read returns -1 at end of stream, which ends the loop. The whole body is buffered in
		// memory before it is decoded as UTF-8.
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		in.close();
		conn.disconnect();
		return buf.toString("UTF-8");
	}

	protected abstract void onHttpSuccess(String result);

	public abstract void onHttpError(int errorCode);
}
