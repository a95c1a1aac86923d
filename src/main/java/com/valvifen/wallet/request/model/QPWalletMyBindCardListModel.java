/*
 * Splits the bindpay_cards array of an account record into special and normal card lists, and lets
 * callers remove cards by bindId.
 */
package com.valvifen.wallet.request.model;

import com.valvifen.wallet.request.AccountInfoRequest;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class QPWalletMyBindCardListModel extends QPWalletResponseModel {

	private static final long serialVersionUID9 = 174099710534313932L;

	public ArrayList specialCards;
	public ArrayList normalCards;

	public QPWalletMyBindCardListModel(JSONObject object) {
		super(object);
	}
	
	public void removeCards(ArrayList bindIds) {
		// Elements must be Integer objects, or toArray into an Integer[] throws
		// ArrayStoreException.
		removeCardsById((Integer[]) bindIds.toArray(new Integer[0]));
	}
	
	/**
	 * For each id, removes the first normal card with that bindId, or failing that the first
	 * special card; ids with no match are ignored.
	 */
	public void removeCardsById(Integer ... bindIds) {
		if (bindIds == null) {
			return;
		}
		
		for (int bindId : bindIds) {
			boolean removed = false;
			for (Iterator iter = normalCards.iterator(); iter.hasNext(); ) {
				QPWalletMyBankCardModel card = (QPWalletMyBankCardModel) iter.next();
				if (bindId == card.bindId) {
					// Breaking right after remove stops the iteration, so the modified list is not
					// walked any further.
					normalCards.remove(card);
					removed = true;
					break;
				}
			}
			if (removed) {
				continue;
			}
			
			for (Iterator iter = specialCards.iterator(); iter.hasNext(); ) {
				QPWalletMyBankCardModel card = (QPWalletMyBankCardModel) iter.next();
				if (bindId == card.bindId) {
					specialCards.remove(card);
					break;
				}
			}
		}
	}

	@Override
	public boolean parseResponse(JSONObject response) {
		boolean success = false;
		// The lists are created before the array lookup, so they are non-null after parsing even
		// when bindpay_cards is absent and success is false.
		specialCards = new ArrayList();
		normalCards = new ArrayList();
		JSONArray cards = response.optJSONArray(AccountInfoRequest.KEY_BINDPAY_CARDS);
		if (cards != null) {
			success = true;
			final int count = cards.length();
			for (int i = 0; i < count; ++i) {
				JSONObject cardjson = cards.optJSONObject(i);
				if (cardjson != null) {
					QPWalletMyBankCardModel card = new QPWalletMyBankCardModel(cardjson);
					if (QPWalletMyBankCardModel.CARD_TYPE_SPECIAL.equals(card.cardType)) {
						specialCards.add(card);
					} else {
						normalCards.add(card);
					}
				}
			}
		}
		return success;
	}

	public int getCardCount() {
		return specialCards.size() + normalCards.size();
	}
	
}
