/*
 * Turns the account query reply into a callback: an error passes its message to onFailure, and a
 * record that parses successfully goes to onSuccess.
 */
package com.valvifen.wallet.request;

import com.valvifen.wallet.QPWalletBaseResponseHandler;
import com.valvifen.wallet.request.model.QPWalletAccountInfoModel;

import org.json.JSONObject;

class QueryUserInfoHandler extends QPWalletBaseResponseHandler {
	private final AccountInfoCallback callback;

	QueryUserInfoHandler(AccountInfoRequest owner, AccountInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(int code, String msg) {
		callback.onFailure(msg);
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONObject obj = response.optJSONObject("record");
		if (obj != null) {
			QPWalletAccountInfoModel model = new QPWalletAccountInfoModel(obj);
			if (model.isSuccess()) {
				callback.onSuccess(model);
			} else {
				// A failed parse, like a missing record below, goes to onContentLength(5) instead
				// of either callback method.
				onContentLength(5);
			}
		} else {
			onContentLength(5);
		}
	}
}
