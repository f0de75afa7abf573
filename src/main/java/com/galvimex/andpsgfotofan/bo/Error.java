/*
 * Holds an error code and message read from the "code" and "msg" keys of a JSON object, and
 * carries them through an Android Parcel so that a Result can pass them between components.
 */
package com.galvimex.andpsgfotofan.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.util.JsonUtils;

import org.json.JSONObject;

public class Error implements Parcelable {

    public final int errorCode;

    public final String message;

    public Error(JSONObject object) {
        this.errorCode = JsonUtils.getInt(object, "code");
        this.message = JsonUtils.getString(object, "msg");
    }

    /**
     * Reads the int first and then the string, the same order writeToParcel writes them.
     */
    public Error(Parcel in) {
        this.errorCode = in.readInt();
        this.message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errorCode);
        dest.writeString(this.message);
    }

    public static final Creator<Error> CREATOR = new ErrorCreator();
}
