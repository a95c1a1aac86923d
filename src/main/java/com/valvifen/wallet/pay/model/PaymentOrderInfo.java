package com.valvifen.wallet.pay.model;

import java.io.Serializable;

/**
 * Plain holder for an order's token, sign key and type.
 */
public class PaymentOrderInfo implements Serializable {

	private static final long SERIAL_UID = 3758040882494680817L;
	
	public String token;
	public String signKey;
	public int orderType;

}
