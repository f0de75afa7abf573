/*
 * Describes one stored rendition of an image: its id, base, extension, profile name and size. It
 * is read from JSON and carried through a Parcel inside Image's list of formats. All five values
 * stay strings, exactly as JsonUtils returns them.
 */
package com.galvimex.andpsgfotofan.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.util.JsonUtils;

import org.json.JSONObject;

public class MediaFormat implements Parcelable {
    
    public final String mongoId;

    public final String mediaBase;

    public final String extension;

    public final String profileName;
    
    public final String size;

    public MediaFormat(JSONObject jsonObject) {
        this.mongoId = JsonUtils.getString(jsonObject, "_id");
        this.mediaBase = JsonUtils.getString(jsonObject, "media_base");
        // Keys are matched exactly, so the spellings "ext" and "profil_name" must stay as written.
        this.extension = JsonUtils.getString(jsonObject, "ext");
        this.profileName = JsonUtils.getString(jsonObject, "profil_name");
        this.size = JsonUtils.getString(jsonObject, "size");
    }
    
    /**
     * Reads the fields in the same order writeToParcel writes them, one for one.
     */
    public MediaFormat(Parcel in) {
        this.mongoId = in.readString();
        this.mediaBase = in.readString();
        this.extension = in.readString();
        this.profileName = in.readString();
        this.size = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mongoId);
        dest.writeString(this.mediaBase);
        dest.writeString(this.extension);
        dest.writeString(this.profileName);
        dest.writeString(this.size);
    }

    public static final Creator<MediaFormat> CREATOR = new MediaFormatCreator();
}
