/*
 * Base for payment responses. parseResponse stores needlogin, or an empty string when it is
 * absent, and reports success; subclasses call it before reading their own keys.
 */
package com.valvifen.wallet.pay.model;

import com.valvifen.wallet.request.model.QPWalletResponseModel;

import org.json.JSONObject;

public class QPWalletBasePaymentModel extends QPWalletResponseModel {

	private static final long serialVersionUID3 = 1072230262433131289L;

	public String needLogin;

	public QPWalletBasePaymentModel(JSONObject object) {
		super(object);
	}

	@Override
	public boolean parseResponse(JSONObject object) {
		needLogin = object.optString("needlogin");
		return true;
	}

}
