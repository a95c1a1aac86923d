/*
 * Parses a withdrawal result from the nested record object: amount, description and finish time.
 */
package com.valvifen.wallet.request.model;

import com.garvotor.framework.Logger;

import org.json.JSONObject;

public class QPWalletWithdrawResultModel extends QPWalletResponseModel {
	
	private static final long serialVersionUID11 = 4280392557029167678L;

	public int amount;
	
	public String depositDesc;
	public String efinishTime;

	public QPWalletWithdrawResultModel(JSONObject object) {
		super(object);
	}

	@Override
	public boolean parseResponse(JSONObject object) {
		try {
			// getJSONObject throws when record is missing or is not an object; the error is logged
			// and false is returned. Missing inner keys default to 0 or an empty string.
			JSONObject recordJson = object
					.getJSONObject("record");
			amount = recordJson.optInt("amount");
			depositDesc = recordJson.optString("deposit_desc");
			efinishTime = recordJson.optString("efinish_time");
			return true;
		} catch (Exception e) {
			Logger.error(getClass().getSimpleName(), e);
		}
		return false;
	}

}
