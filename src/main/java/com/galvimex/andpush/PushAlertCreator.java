/*
 * Rebuilds PushAlert objects from Parcels through the Parcel constructor and supplies typed
 * arrays, serving as PushAlert.CREATOR.
 */
package com.galvimex.andpush;

import android.os.Parcel;
import android.os.Parcelable;

final class PushAlertCreator implements Parcelable.Creator<PushAlert> {
	@Override
	public final PushAlert createFromParcel(Parcel in) {
		return new PushAlert(in);
	}

	@Override
	public final PushAlert[] newArray(int size) {
		return new PushAlert[size];
	}
};
