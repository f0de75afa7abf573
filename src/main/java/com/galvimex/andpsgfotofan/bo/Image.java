/*
 * Maps one image entry of a feed, sixteen string fields plus its list of media formats, from JSON
 * and to and from a Parcel. Every scalar value is kept as the string JsonUtils returns, including
 * counts such as the like and comment totals. The Parcel constructor and writeToParcel must list
 * the fields in the same order, so a new field has to go at the same position in both, as well as
 * into the JSON constructor.
 */
package com.galvimex.andpsgfotofan.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Image implements Parcelable {
    
    /**
     * Kept as text, not as a number.
     */
    public final String nbLike;

    /**
     * Read from the capitalised "Comments" key, which org.json matches case-sensitively; it is a
     * separate value from nbComments.
     */
    public final String comments;

    public final String mediaType;

    public final String mediaPrivate;

    public final String version;

    public final String likes;

    public final String userId;

    public final String nbComments;

    public final String mediaTitle;

    public final String mediaAppId;
    
    public final String mediaOriginalName;

    public final String mongoId;

    public final String mediaActive;

    public final String createdAt;
    
    public final String mediaName;
    
    public final String mediaClientId;
    
    /**
     * The JSON constructor always sets this to a list, which stays empty when "media_formats" is
     * absent or is neither an array nor an object.
     */
    public ArrayList<MediaFormat> mediaFormats = null;
    
    public Image(JSONObject jsonObject) {
        this.nbLike = JsonUtils.getString(jsonObject, "media_nblike");
        this.comments = JsonUtils.getString(jsonObject, "Comments");
        this.mediaType = JsonUtils.getString(jsonObject, "media_type");
        this.mediaPrivate = JsonUtils.getString(jsonObject, "media_prive");
        // Read from "__v", the same key that User.version uses.
        this.version = JsonUtils.getString(jsonObject, "__v");
        this.likes = JsonUtils.getString(jsonObject, "Likes");
        this.userId = JsonUtils.getString(jsonObject, "fk_user_id");
        this.nbComments = JsonUtils.getString(jsonObject, "media_nbcomments");
        this.mediaTitle = JsonUtils.getString(jsonObject, "media_title");
        this.mediaAppId = JsonUtils.getString(jsonObject, "media_app_id");
        this.mediaOriginalName = JsonUtils.getString(jsonObject, "media_original_name");
        this.mongoId = JsonUtils.getString(jsonObject, "_id");
        this.mediaActive = JsonUtils.getString(jsonObject, "media_active");
        this.createdAt = JsonUtils.getString(jsonObject, "created_at");
        this.mediaName = JsonUtils.getString(jsonObject, "media_name");
        this.mediaClientId = JsonUtils.getString(jsonObject, "media_client_id");
        
        mediaFormats = new ArrayList<MediaFormat>();
        // "media_formats" may hold either an array or a single object
        JSONArray mediaFormatArray = jsonObject.optJSONArray("media_formats");
        // Array form: one MediaFormat per object element, in array order, with non-object entries
        // skipped; for example, three objects give three formats.
        if(mediaFormatArray != null) {
            int mediaFormatCount = mediaFormatArray.length();
            for(int i = 0; i < mediaFormatCount; i++) {
                JSONObject mediaFormatInfo = mediaFormatArray.optJSONObject(i);
                if(mediaFormatInfo != null) {
                    mediaFormats.add(new MediaFormat(mediaFormatInfo));
                }
            }
        } else {
            // Single-object form: wrapped as a one-element list, so readers see the same shape
            // either way.
            JSONObject mediaFormatInfo = jsonObject.optJSONObject("media_formats");
            if(mediaFormatInfo != null) {
                mediaFormats.add(new MediaFormat(mediaFormatInfo));
            }
        }
    }

    /**
     * Reads the sixteen strings and then the format list in exactly the order writeToParcel writes
     * them; any mismatch would shift every later field.
     */
    public Image(Parcel in) {
        this.nbLike = in.readString();
        this.comments = in.readString();
        this.mediaType = in.readString();
        this.mediaPrivate = in.readString();
        this.version = in.readString();
        this.likes = in.readString();
        this.userId = in.readString();
        this.nbComments = in.readString();
        this.mediaTitle = in.readString();
        this.mediaAppId = in.readString();
        this.mediaOriginalName = in.readString();
        this.mongoId = in.readString();
        this.mediaActive = in.readString();
        this.createdAt = in.readString();
        this.mediaName = in.readString();
        this.mediaClientId = in.readString();
        
        this.mediaFormats = in.readArrayList(MediaFormat.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nbLike);
        dest.writeString(this.comments);
        dest.writeString(this.mediaType);
        dest.writeString(this.mediaPrivate);
        dest.writeString(this.version);
        dest.writeString(this.likes);
        dest.writeString(this.userId);
        dest.writeString(this.nbComments);
        dest.writeString(this.mediaTitle);
        dest.writeString(this.mediaAppId);
        dest.writeString(this.mediaOriginalName);
        dest.writeString(this.mongoId);
        dest.writeString(this.mediaActive);
        dest.writeString(this.createdAt);
        dest.writeString(this.mediaName);
        dest.writeString(this.mediaClientId);
        
        // Written last with writeList, which records each MediaFormat as a Parcelable so that
        // readArrayList, given MediaFormat's class loader, can rebuild it.
        dest.writeList(this.mediaFormats);
    }

    public static final Creator<Image> CREATOR = new ImageCreator();
}
