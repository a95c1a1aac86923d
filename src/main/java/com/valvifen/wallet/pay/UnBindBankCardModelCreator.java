/*
 * Parcelable creator that rebuilds QPWalletUnBindBankCardModel from a Parcel and makes typed
 * arrays of it; the raw-typed overrides only delegate to the typed helpers.
 */
package com.valvifen.wallet.pay;

import android.os.Parcel;
import android.os.Parcelable;

class UnBindBankCardModelCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            return createModel(in);
        }

        public QPWalletUnBindBankCardModel createModel(Parcel in) {
            return new QPWalletUnBindBankCardModel(in);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        /**
         * For example, a size of 3 returns an array with three null slots.
         */
        public QPWalletUnBindBankCardModel[] createArray(int size) {
            return new QPWalletUnBindBankCardModel[size];
        }
    }
