/*
 * A Parcelable name and value pair: writeToParcel writes key and then value, so CREATOR must read
 * them back in that order. Either string may be null.
 */
package com.valvifen.wallet.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个请求参数（名、值），可放进 Intent 在支付页面间传递。
 */
public class QPWalletStringPair implements Parcelable {

	public static final Parcelable.Creator CREATOR = new StringPairCreator();

	public String key;
	public String value;

	public QPWalletStringPair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeString(value);
	}
}
