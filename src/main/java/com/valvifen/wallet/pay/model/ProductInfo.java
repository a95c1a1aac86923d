/*
 * Holds a payment's product and display fields as raw strings, filled one key at a time through
 * setField.
 */
package com.valvifen.wallet.pay.model;

import java.io.Serializable;

public class ProductInfo implements Serializable {
	private static final long SERIAL_UID = -3272518643282045383L;
	
	public String logged;
	public String logName;
	public String productName; 		//商品名称
	/**
	 * Kept as text; PaymentData.isAmountValid parses it with Float.parseFloat.
	 */
	public String recAmount; 		//￥金额
	public String bindPhone; 		//绑定手机号码
	public String supportBank; 		//支持的银行
	public String cardAmount; 		//卡面额
	public String productDesc; 		//商品描述
	public String successButtonValue;//支付成功按钮信息
	public String helpUrl;
	public String hasGetTrans;
	public String hasCardList;
	
	/**
	 * Maps a wire key to its field by exact, case-sensitive match. Most keys are snake_case, such
	 * as rec_amount to recAmount, but logged and logName keep their own spelling. Unknown keys are
	 * ignored, and a repeated key overwrites the earlier value.
	 */
	public void setField(String key, String value) {
		if ("logged".equals(key)) {
			logged = value;
		} else if ("logName".equals(key)) {
			logName = value;
		} else if ("product_name".equals(key)) {
			productName = value;
		} else if ("rec_amount".equals(key)) {
			recAmount = value;
		} else if ("bindphone".equals(key)) {
			bindPhone = value;
		} else if ("support_bank".equals(key)) {
			supportBank = value;
		} else if ("card_amount".equals(key)) {
			cardAmount = value;
		} else if ("product_desc".equals(key)) {
			productDesc = value;
		} else if ("succ_button_value".equals(key)) {
			successButtonValue = value;
		} else if ("help_url".equals(key)) {
			helpUrl = value;
		} else if ("has_get_trans".equals(key)) {
			hasGetTrans = value;
		} else if ("has_card_list".equals(key)) {
			hasCardList = value;
		}
	}

}
