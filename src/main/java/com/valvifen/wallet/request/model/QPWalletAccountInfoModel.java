/*
 * Aggregates one account record into six sub-models, each reading its own keys from the same
 * object, plus the balance and helper fields.
 */
package com.valvifen.wallet.request.model;

import com.valvifen.wallet.request.AccountInfoRequest;
import com.garvotor.framework.Logger;

import org.json.JSONObject;

public class QPWalletAccountInfoModel extends QPWalletResponseModel {

	private static final long serialVersionUID6 = 8487708700791178024L;
	
	private static final String TAG5 = "QPWalletAccountInfoModel";

	public QPWalletAuthModel authModel;
	public QPWalletPayPWDModel payPwdModel;
	public QPWalletQucModel qucModel;
	public QPWalletWithdrawRecordModel withdrawRecordModel;
	public QPWalletMyBindCardListModel bindCardListModel;
	public QPWalletWithdrawModel withdrawModel;
	
	public int balance;
	public String helperTitle;
	public String helperHref;

	public QPWalletAccountInfoModel(JSONObject object) {
		super(object);
	}

	@Override
	public boolean parseResponse(JSONObject object) {
		if (object == null) {
			return false;
		}
		
		// Sub-models catch their own parse errors and their success flags are not checked here, so
		// only an exception in this block fails the whole model.
		try {
			authModel = new QPWalletAuthModel(object);
			payPwdModel = new QPWalletPayPWDModel(object);
			qucModel = new QPWalletQucModel(object);
			withdrawRecordModel = new QPWalletWithdrawRecordModel(object);
			bindCardListModel = new QPWalletMyBindCardListModel(object);
			withdrawModel = new QPWalletWithdrawModel(object);
			// optString gives "" for a missing balance, so Integer.valueOf throws; the error is
			// logged and false is returned, and fields set earlier stay assigned.
			balance = Integer.valueOf(object.optString(AccountInfoRequest.KEY_BALANCE));
			// Copied here because QPWalletWithdrawModel does not read balance itself.
			withdrawModel.balance = balance;
			helperTitle = object.optString(AccountInfoRequest.KEY_HELPER_TITLE);
			helperHref = object.optString(AccountInfoRequest.KEY_HELPER_HREF);
		} catch (Exception e) {
			Logger.error(TAG5, e);
			return false;
		}
		
		return true;
	}

}
