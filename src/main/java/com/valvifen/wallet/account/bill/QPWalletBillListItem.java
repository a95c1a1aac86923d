/*
 * One row of the bill list, parsed from a "trans" entry. It is Serializable so it can travel in an
 * Intent extra to the detail screen.
 */
package com.valvifen.wallet.account.bill;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class QPWalletBillListItem implements Serializable {
	private static final long serialVersionUID = -7010534747788025727L;
	
	public String title;
	public String id;
	public String time;
	public int fee;
	private String balanceFlow;
	private String status;

	public String hasRefund;

	public QPWalletBillListItem(JSONObject json) {
		// A null JSON leaves every field unset (null strings, fee 0). Missing keys give "" and 0
		// through optString and optInt.
		if (json != null) {
			title = json.optString("title");
			id = json.optString("id");
			time = json.optString("time");
			fee = json.optInt("fee");
			balanceFlow = json.optString("balance_flow");
			status = json.optString("status");

			hasRefund = json.optString("has_refund");
		}
	}

	public boolean hasId()
	{
		return !TextUtils.isEmpty(id);
	}

	/**
	 * 收入记录？
	 */
	public boolean isIncome()
	{
		return TextUtils.equals("in", balanceFlow);
	}

	/**
	 * True for any status other than exactly "20", including an empty or null status.
	 */
	public boolean isNotSuccess()
	{
		return !TextUtils.equals("20", status);
	}

}
