/*
 * Wallet-balance payment response holding the balance, usability flags and bank routing fields;
 * success depends on bank_code being present.
 */
package com.valvifen.wallet.pay.model;

import org.json.JSONException;
import org.json.JSONObject;

public class QPWalletMPackPaymentModel extends QPWalletBasePaymentModel {

	private static final long serialVersionUID5 = -6147160398814345513L;
	public int balance; //余额
	public boolean show;
	public boolean canUse;
	public boolean canUseBalanceMix;
	public boolean realnameVerified; //是否实名认证
	public boolean hasMobilePwd; //是否有支付密码

	public String bankCode;
	public String channelType;

	public QPWalletMPackPaymentModel(JSONObject object) {
		super(object);
	}

	@Override
	public boolean parseResponse(JSONObject object) {
		super.parseResponse(object);
		try {
			String balanceString = object.optString("balance");
			// A missing or non-numeric balance makes Integer.valueOf throw; the exception is
			// swallowed and balance stays 0.
			balance = Integer.valueOf(balanceString);
		} catch (Exception e) {
		}
		
		// Each flag is true only for Y or y, per parseBoolean.
		show = parseBoolean(object.optString("is_show"));
		
		canUse = parseBoolean(object.optString("is_canuse"));
		canUseBalanceMix = parseBoolean(object.optString("is_canuse_balance_mix"));
		realnameVerified = parseBoolean(object.optString("isRealnameVerified"));
		hasMobilePwd = parseBoolean(object.optString("hasmobilepwd"));
		
		try {
			// A missing bank_code returns false before channel_type is read, so isSuccess reports
			// failure.
			bankCode = object.getString("bank_code");
		} catch (JSONException e) {
			return false;
		}
		channelType = object.optString("channel_type");
		return true;
	}

}
