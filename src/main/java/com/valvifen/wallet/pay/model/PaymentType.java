/*
 * String tags that PaymentModelFactory.fillModel compares case-sensitively to pick a model.
 */
package com.valvifen.wallet.pay.model;

public final class PaymentType {
	public static final String TYPE_MPACK = "MPACK";
	public static final String TYPE_BANKCARD = "BANKCARD";
}
