/*
 * Rebuilds User instances and arrays from a Parcel for the CREATOR field that Android looks up.
 */
package com.galvimex.andpsgfotofan.bo;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new User(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new User[size];
    }
}
