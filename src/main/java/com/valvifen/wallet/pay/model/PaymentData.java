/*
 * Groups the product and payment-method models for one payment; isAmountValid dereferences product
 * and mPackModel, so it needs isComplete to hold first.
 */
package com.valvifen.wallet.pay.model;

import java.io.Serializable;

/**
 * 支付请求返回信息
 */
public class PaymentData implements Serializable {
	private static final long SERIAL_UID = -5624354341252543741L;

	public ProductInfo product;
	public QPWalletMPackPaymentModel mPackModel;
	public QPWalletBankcardPaymentModel bankcardModel;

	public boolean isComplete() {
		return product != null && mPackModel != null;
	}

	public boolean isAmountValid() {
		// A balance of 1250 becomes 12.5, so a recAmount of "10.00" passes, while a zero balance
		// fails even for a zero price.
		float balance = mPackModel.balance / 100f;
		float price = Float.parseFloat(product.recAmount);
		return balance != 0 && price <= balance;
	}

}
