/*
 * Reads the last deposit card from last_deposit_card in an account record. Parsing reports success
 * even when the key is absent, leaving an empty string.
 */
package com.valvifen.wallet.request.model;

import com.valvifen.wallet.request.AccountInfoRequest;

import org.json.JSONObject;

public final class QPWalletWithdrawRecordModel extends QPWalletResponseModel {
	
	private static final long SERIAL_UID = 1184323413485821811L;
	
	public String lastDepositCard;
	
	public QPWalletWithdrawRecordModel(JSONObject object) {
		super(object);
	}
	
	@Override
	public boolean parseResponse(JSONObject object) {
		lastDepositCard = object.optString(AccountInfoRequest.KEY_LAST_DEPOSIT_CARD);
		return true;
	}

}
