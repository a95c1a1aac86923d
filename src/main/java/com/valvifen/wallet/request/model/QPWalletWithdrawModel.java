/*
 * Withdrawal info from an account record. parseResponse reads only deposit_tip; balance is set
 * afterwards by QPWalletAccountInfoModel, and title is not filled here.
 */
package com.valvifen.wallet.request.model;

import org.json.JSONObject;

public class QPWalletWithdrawModel extends QPWalletResponseModel {

	private static final long serialVersionUID10 = 5972014200832483669L;
	
	public int balance;
	public String depositTip;
	public String title;

	public QPWalletWithdrawModel(JSONObject object) {
		super(object);
	}

	@Override
	public boolean parseResponse(JSONObject object) {
		depositTip = object.optString("deposit_tip");
		return true;
	}

}
