/*
 * Parses a response into the PaymentData slot chosen by a PaymentType string. Any other type
 * leaves data unchanged, and a JSONException from the bank-card model reaches the caller.
 */
package com.valvifen.wallet.pay.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentModelFactory {
	
	public static void fillModel(PaymentData data, String type, JSONObject response) throws JSONException {
		if (PaymentType.TYPE_BANKCARD.equals(type)) {
			data.bankcardModel = new QPWalletBankcardPaymentModel(response);
		} else if (PaymentType.TYPE_MPACK.equals(type)) {
			data.mPackModel = new QPWalletMPackPaymentModel(response);
		}
	}
}
