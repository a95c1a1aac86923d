package com.valvifen.wallet.pay.model;

import java.io.Serializable;

/**
 * Plain holder for an order's title, description and code.
 */
public class PaymentOrderInfo implements Serializable {

	private static final long SERIAL_UID = 3758040882494680817L;
	
	public String title;
	public String description;
	public int code;

}
