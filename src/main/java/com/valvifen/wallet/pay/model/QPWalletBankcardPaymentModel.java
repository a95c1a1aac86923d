/*
 * Bank-card payment response: the base class reads needlogin, then the constructor collects the
 * bound cards.
 */
package com.valvifen.wallet.pay.model;

import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;
import com.garvotor.framework.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QPWalletBankcardPaymentModel extends QPWalletBasePaymentModel {

	private static final long serialVersionUID4 = -3168621004545027005L;

	public List cards;

	public QPWalletBankcardPaymentModel(JSONObject object)
			throws JSONException {
		super(object);
		
		//解析绑定的卡列表。
		JSONArray array = object.getJSONArray("cards");
		// If the cards array is missing, getJSONArray throws a JSONException out of the
		// constructor.
		cards = new ArrayList(array.length());
		// An entry that is not an object is logged and skipped, so cards can end up shorter than
		// the array.
		for (int i = 0; i < array.length(); ++i) {
			try {
				JSONObject card = array.getJSONObject(i);
				QPWalletMyBankCardModel model = new QPWalletMyBankCardModel(card);
				cards.add(model);
			} catch (Exception e) {
				Logger.error("QPWalletBankcardPaymentModel", e);
			}
		}
	}

	@Override
	public boolean isSuccess() {
		// Success also requires at least one parsed card.
		return super.isSuccess() && (cards != null && !cards.isEmpty());
	}

}
