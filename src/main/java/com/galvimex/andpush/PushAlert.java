/*
 * Holds one push notification read from a JSON object, with its fields taken from the nested "aps"
 * object and the whole JSON kept as text, and carries it through Parcels. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so the two must change
 * together.
 */
package com.galvimex.andpush;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PushAlert implements Parcelable {
	public final String sound;
	public final String alert;
	public final String xid;
	public final int badge;
	public final String type;
	public final String rawJson;

	public PushAlert(JSONObject notify) {
		JSONObject aps = notify.optJSONObject("aps");
		this.sound = aps != null ? aps.optString("sound") : "";
		this.alert = aps != null ? aps.optString("alert") : "";
		this.xid = aps != null ? aps.optString("xid") : "";
		// Without an "aps" object the strings are empty and badge is -1; with one, a missing badge
		// reads as 0.
		this.badge = aps != null ? aps.optInt("badge") : -1;
		this.type = aps != null ? aps.optString("type") : "";
		this.rawJson = notify.toString();
	}

	public PushAlert(Parcel in) {
		sound = in.readString();
		alert = in.readString();
		xid = in.readString();
		badge = in.readInt();
		type = in.readString();
		rawJson = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sound);
		dest.writeString(alert);
		dest.writeString(xid);
		dest.writeInt(badge);
		dest.writeString(type);
		dest.writeString(rawJson);
	}

	public static final Parcelable.Creator<PushAlert> CREATOR = new PushAlertCreator();
}
