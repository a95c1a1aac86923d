/*
 * Detail of one bill record from the detail request: status, titles, fee, notify time, and a list
 * of key/value lines that the detail screen renders as rows.
 */
package com.valvifen.wallet.account.bill;

import android.text.TextUtils;

import com.valvifen.wallet.request.model.QPWalletResponseModel;
import com.garvotor.framework.util.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class QPWalletBillRecordDetailActivity$BillDetailItem extends QPWalletResponseModel {
	private static final long serialVersionUID = -5065158114789595042L;
	public String status;
	public String transTitle;
	public String feeTitle;
	public int fee;
	public String notifyTime;
	public List details;

	public QPWalletBillRecordDetailActivity$BillDetailItem(JSONObject json) {
		super(json);
	}

	/**
	 * Status "20" counts as completed. Anything else, including an empty status, makes showDetail
	 * draw the cross icon.
	 */
	boolean isNotCompleted() {
		return !TextUtils.equals(status, "20");
	}

	@Override
	public boolean parseResponse(JSONObject json) {
		status = json.optString("status");
		transTitle = json.optString("trans_title");
		feeTitle = json.optString("fee_title");
		fee = json.optInt("fee");
		notifyTime = json.optString("notify_time");
		details = new ArrayList();
		JSONArray jsarray = json.optJSONArray("volist");
		// Without "volist" jsarray is null and the list stays empty. Each entry
		// needs an object with "key" and "val".
		for (int i = 0; jsarray != null && i < jsarray.length(); i++) {
			details.add(new KeyValuePair(jsarray.optJSONObject(i).optString("key"), jsarray.optJSONObject(i)
					.optString("val")));
		}
		return true;
	}

}
