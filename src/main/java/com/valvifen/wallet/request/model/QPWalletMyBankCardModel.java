/*
 * One bound bank card parsed from a JSON object. Missing numeric keys become 0, missing text keys
 * become empty strings, and a cardType of "2" marks a special card.
 */
package com.valvifen.wallet.request.model;

import android.text.TextUtils;

import com.garvotor.framework.Logger;
import com.garvotor.framework.util.Utils;

import org.json.JSONObject;

public class QPWalletMyBankCardModel extends QPWalletResponseModel {

	private static final long serialVersionUID8 = -1979351087798079148L;
	
	/**
	 * cardType values; QPWalletMyBindCardListModel sorts cards into its two lists by
	 * CARD_TYPE_SPECIAL.
	 */
	public static final String CARD_TYPE_NORMAL = "1";
	public static final String CARD_TYPE_SPECIAL = "2";

	public String cardType;	
	public int bindId;
    public String cardLastNo;
    public String pageInputs;
    public String bankName;
    public String bankCode;
    public String bankType;
    public String cardPhone;
    public String bankLogoUrl;

    public String channelType;
    public int     qihooId;
    public int  limit; // 限额
    public int  dayLimit; // 每天限额
    public int  monthLimit; // 单月限额
    public int riskLevel; // 风险等级
    
    public QPWalletMyBankCardModel(JSONObject object) {
		super(object);
	}

	@Override
	public boolean parseResponse(JSONObject object) {
		// optInt yields 0 when bindid is missing, and removeCardsById matches cards on this value.
		bindId = object.optInt("bindid");
		cardLastNo = object.optString("cardlastno");
		bankName = object.optString("bank");
		// Falls back to bank_name only when the bank key is absent or empty.
		if (TextUtils.isEmpty(bankName)) {
			bankName = object.optString("bank_name");
		}
		bankType = object.optString("banktype");
		cardPhone = object.optString("cardphone");
		qihooId = object.optInt("qihoo_id");
		bankCode = object.optString("bank_code");
		cardType = object.optString("cardtype");
		channelType = object.optString("channel_type");
		limit = object.optInt("limit");
		dayLimit = object.optInt("daylimit");
		monthLimit = object.optInt("monthlimit");
		riskLevel = object.optInt("risklevel");
		bankLogoUrl = object.optString("bank_logo_url");
		
		String need = object.optString("need_inputs");
		// An empty value, or the text null in any letter case, leaves pageInputs null.
		if (!TextUtils.isEmpty(need) && !"null".equalsIgnoreCase(need)) {
			try {
				Logger.d("BindBankCardModel", "page_inputs : " + need);
				// Passes the value through Utils.removeSubString for cvv2, cardno and user_pwd
				// with a comma separator; any exception leaves pageInputs null.
				String input = Utils.removeSubString(need, "cvv2", ",");
				input = Utils.removeSubString(input, "cardno", ",");
				input = Utils.removeSubString(input, "user_pwd", ",");
				pageInputs = input;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return true;
	}

	public boolean isSpecialCard() {
		// TextUtils.equals returns false for a null cardType.
		return TextUtils.equals(CARD_TYPE_SPECIAL, cardType);
	}

}
