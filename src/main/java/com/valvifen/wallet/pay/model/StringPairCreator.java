/*
 * Rebuilds QPWalletStringPair objects from a Parcel. The two strings are read in argument order,
 * so the writer must write them in that same order.
 */
package com.valvifen.wallet.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

class StringPairCreator implements Parcelable.Creator {
	public QPWalletStringPair readPair(Parcel parcel) {
		return new QPWalletStringPair(parcel.readString(), parcel.readString());
	}
	public QPWalletStringPair[] newPairArray(int size) {
		return new QPWalletStringPair[size];
	}
	@Override
	public Object createFromParcel(Parcel parcel) {
		return readPair(parcel);
	}
	@Override
	public Object[] newArray(int size) {
		return newPairArray(size);
	}
}
