/*
 * All wallet calls go through requestAsync. It adds the account fields, lets subclasses add more,
 * rewrites the URL through mapHost and runs the request asynchronously.
 */
package com.valvifen.wallet;

import android.content.Context;
import android.text.TextUtils;

import com.garvotor.framework.http.AsyncHttpRequest;
import com.garvotor.framework.http.RequestParams;

/**
 * 钱包接口请求：附上当前账号（qid、Q、T cookie）后异步 POST，请求挂在 context 上，
 * 页面销毁时由 RequestManager.cancelAll(context) 取消。
 */
public class QPWalletBaseHttpRequest {

	/**
	 * When set (e.g. "http://127.0.0.1:8765"), replaces the scheme and host of every wallet API URL.
	 */
	public static final String HOST_PROPERTY = "qpwallet.host";

	protected Context context;

	public QPWalletBaseHttpRequest(Context context) {
		this.context = context;
	}

	public void requestAsync(String url, RequestParams params, QPWalletBaseResponseHandler handler) {
		if (params == null) {
			params = new RequestParams();
		}
		QPAccountInfo account = QPWalletEnv.getInstance().getWalletHelper().getAccountInfo(context);
		// Without account info the request is still sent, only without qihoo_id, qcookie and
		// tcookie.
		if (account != null) {
			params.put("qihoo_id", account.mQid);
			params.put("qcookie", account.mQCookie);
			params.put("tcookie", account.mTCookie);
		}
		// addParams runs after the account fields are in, so a subclass such as SignKeyProvider
		// sees and signs them too.
		addParams(params);
		handler.context = context;
		AsyncHttpRequest request = new AsyncHttpRequest(context);
		request.setUrl(mapHost(url));
		request.setParams(params);
		request.setListener(handler);
		request.execute();
	}

	/**
	 * Lets subclasses add to the parameters after the account.
	 */
	protected void addParams(RequestParams params) {
	}

	static String mapHost(String url) {
		String host = System.getProperty(HOST_PROPERTY);
		if (TextUtils.isEmpty(host)) {
			return url;
		}
		int start = url.indexOf("://");
		int path = start < 0 ? -1 : url.indexOf('/', start + 3);
		return path < 0 ? host : host + url.substring(path);
	}
}
