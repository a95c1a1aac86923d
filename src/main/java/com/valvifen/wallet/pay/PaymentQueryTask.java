/*
 * Delayed job posted by scheduleQuery. It shows the progress dialog and sends one transaction
 * query with the order token and a timestamp. The reply goes to PayResultCallback2 together with
 * the attempt count this task was scheduled with.
 */
package com.valvifen.wallet.pay;

import com.garvotor.framework.http.RequestParams;

class PaymentQueryTask implements Runnable {

	final PaymentController controller;
	private final int attempt;

	PaymentQueryTask(PaymentController controller, int times) {
		this.controller = controller;
		this.attempt = times;
	}

	@Override
	public void run() {
		RequestParams params = new RequestParams();
		params.put("token", controller.activity.createOrder.token);
		params.put("ts", String.valueOf(System.currentTimeMillis()));
		controller.activity.showProgressDialog();
		
		PayTitleProvider payTitleProvider = new PayTitleProvider(controller.activity);
        payTitleProvider.requestAsync("https://api.wallet.example/securePay/tranQry/platform/YOUR_PLATFORM_ID", params, new PayResultCallback2(this, controller.activity, attempt));
	}
}
