/*
 * Rebuilds Error instances and arrays from a Parcel for the CREATOR field that Android looks up.
 */
package com.galvimex.andpsgfotofan.bo;

import android.os.Parcel;
import android.os.Parcelable;

final class ErrorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new Error(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Error[size];
    }
}
