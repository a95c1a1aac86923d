/*
 * Single-method callback through which PayReceiverManager's caller learns whether the payment
 * succeeded.
 */
package com.valvifen.wallet.pay;

public interface PayResultCallback {
	void onPayResult(boolean success);
}
