/*
 * Reads the realname verification flag and the real name from an account record. Parsing reports
 * success even when both keys are absent, leaving false and an empty string.
 */
package com.valvifen.wallet.request.model;

import com.valvifen.wallet.request.AccountInfoRequest;

import org.json.JSONObject;

public class QPWalletAuthModel extends QPWalletResponseModel {

	private static final long serialVersionUID7 = -7696434133373471737L;

	public boolean realnameVerified;
	public String realname;

	public QPWalletAuthModel(JSONObject object) {
		super(object);
	}

	@Override
	public boolean parseResponse(JSONObject object) {
		realnameVerified = parseBoolean(object.optString(AccountInfoRequest.KEY_REALNAME_VERIFIED));
		realname = object.optString(AccountInfoRequest.KEY_REALNAME);
		return true;
	}

}
