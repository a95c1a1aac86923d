/*
 * Reads the account's mobile number from quc_mobile.
 */
package com.valvifen.wallet.request.model;

import com.valvifen.wallet.request.AccountInfoRequest;

import org.json.JSONObject;

public final class QPWalletQucModel extends QPWalletResponseModel { 
	
	private static final long SERIAL_UID = 4669028960607726713L;
	
	public String mobile;

	public QPWalletQucModel(JSONObject object) {
		super(object);
	}
	
	@Override
	public boolean parseResponse(JSONObject object) {
		mobile = object.optString(AccountInfoRequest.KEY_QUC_MOBILE);
		return true;
	}

	@Override
	public boolean isSuccess() {
		// Success also needs exactly 11 characters; a missing key gives an empty string, so
		// isSuccess is false.
		return super.isSuccess() && (mobile != null && mobile.length() == 11);
	}

}
