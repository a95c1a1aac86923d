/*
 * Turns the HTTP framework's callbacks into wallet outcomes: the body is read as JSON, and its
 * errno string picks the success, result or error path. Transport failures and unreadable bodies
 * pass through onContentLength into onError with a local code and a fixed message.
 */
package com.valvifen.wallet;

import android.content.Context;

import com.garvotor.framework.http.BaseResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * 钱包接口应答：errno 为 "0000" 时交给 onSuccess，否则交给 onResult（构造时传 true）或 onError。
 * onContentLength(code) 报告本地错误码（网络、超时、数据无效）。
 */
public abstract class QPWalletBaseResponseHandler extends BaseResponseHandler {

	public static final String CODE_OK = "0000";

	/** The context of the request, set when it is sent. */
	public Context context;

	private final boolean handleResult;

	public QPWalletBaseResponseHandler() {
		this(false);
	}

	/**
	 * @param handleResult true to get server errors through onResult with their code and data.
	 */
	public QPWalletBaseResponseHandler(boolean handleResult) {
		this.handleResult = handleResult;
	}

	public void onSuccess(JSONObject data) {
	}

	public abstract void onError(int code, String msg);

	/**
	 * The default forwards to onError with -1, so passing true without overriding this behaves
	 * like false.
	 */
	public void onResult(String code, String msg, JSONObject data) {
		onError(-1, msg);
	}

	@Override
	public Object parseResponse(Header[] headers, HttpEntity entity) {
		return readJson(entity);
	}

	@Override
	public void onSuccess2(Header[] headers, Object response) {
		JSONObject data = (JSONObject) response;
		if (data == null) {
			onContentLength(5);
			return;
		}
		// A missing errno never equals CODE_OK, so it takes one of the error paths.
		String errno = data.optString("errno");
		if (CODE_OK.equals(errno)) {
			onSuccess(data);
		} else if (handleResult) {
			// When record is absent, optJSONObject passes null as data.
			onResult(errno, data.optString("errmsg"), data.optJSONObject("record"));
		} else {
			onError(-1, data.optString("errmsg"));
		}
	}

	@Override
	public void onFailure2(int code, Exception exception) {
		onContentLength(code);
	}

	@Override
	public void onContentLength(int code) {
		// Codes 5 and 8 get the data-error text; every other code, including whatever onFailure2
		// receives, gets the network text.
		onError(code, code == 5 || code == 8 ? "数据错误，请稍后重试" : "网络不给力，请稍后重试");
	}
}
