package com.qihoo.lightqhsociaty.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class WJXUnreadInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createInfo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createInfoArray(size);
    }

    public WJXUnreadInfo createInfo(Parcel parcel) {
        return new WJXUnreadInfo(parcel);
    }

    public WJXUnreadInfo[] createInfoArray(int size) {
        return new WJXUnreadInfo[size];

    }

}
