/*
 * Receives the reply to a password payment request. onResult runs the base handling and then
 * clears the password field, so the next attempt starts empty. onSuccess goes straight to the
 * controller's onPaySuccess.
 */
package com.valvifen.wallet.pay;

import com.valvifen.wallet.view.QPWalletPasswordInputView;

import org.json.JSONObject;

class PasswordSubmitCallback extends BasePayCallback {

	final PaymentController controller;
	
	private final QPWalletPasswordInputView passwordView;

	PasswordSubmitCallback(PaymentController controller, QPWalletBasePayActivity activity, QPWalletPasswordInputView view) {
		super(activity);
		this.controller = controller;
		this.passwordView = view;
	}

	@Override
	public void onResult(String resultCode, String resultMsg, JSONObject data) {
		super.onResult(resultCode, resultMsg, data);
		if (null != passwordView) {
			passwordView.setText("");
		}
	}

	@Override
	public void onSuccess(JSONObject data) {
		controller.onPaySuccess();
	}
}
