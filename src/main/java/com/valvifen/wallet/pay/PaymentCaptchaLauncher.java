/*
 * Default StatusCallback for PaymentController. When the server asks for an SMS code, it opens
 * QPWalletPayCaptchaActivity with the phone, trade code, already-sent flag and code length, then
 * finishes the current pay activity.
 */
package com.valvifen.wallet.pay;

import android.content.Intent;

class PaymentCaptchaLauncher implements StatusCallback {

	final PaymentController controller;

	PaymentCaptchaLauncher(PaymentController controller) {
		this.controller = controller;
	}

	@Override
	public void onStatus(String tradeCode, String phone, boolean hasSendSms, int captchaLength) {
		Intent intent = QPWalletPayCaptchaActivity.createIntent(controller.activity, phone, tradeCode, hasSendSms, captchaLength);
		controller.activity.startActivity(intent);
		controller.activity.finish();
	}
}
