/*
 * Reads from is_has_mobile_passwd whether the account has a mobile payment password. Only Y or y
 * counts as true, and parsing reports success even when the key is absent.
 */
package com.valvifen.wallet.request.model;

import com.valvifen.wallet.request.AccountInfoRequest;

import org.json.JSONObject;

public final class QPWalletPayPWDModel extends QPWalletResponseModel {

	private static final long SERIAL_UID = 7328075948601931056L;

	public boolean hasMobilePassword;

	public QPWalletPayPWDModel(JSONObject object) {
		super(object);
	}

	@Override
	public boolean parseResponse(JSONObject object) {
		hasMobilePassword = parseBoolean(object.optString(AccountInfoRequest.KEY_HAS_MOBILE_PASSWD));
		return true;
	}
}
