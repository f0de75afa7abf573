/*
 * Top-level response wrapper: two integer flags plus an optional Feeds and an optional Error, each
 * built only when its key holds a JSON object. Because it is Parcelable, the whole tree of Feeds,
 * User, Image and MediaFormat travels with it.
 */
package com.galvimex.andpsgfotofan.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.util.JsonUtils;

import org.json.JSONObject;

public class Result implements Parcelable{

    private int result;
    private int ok;
    private Feeds feeds;
    /**
     * Resolves to this package's Error class, not java.lang.Error, because a type in the same
     * package shadows the java.lang one.
     */
    private Error error;
    
    public Result(JSONObject jsonObject){
        
        this.result = JsonUtils.getInt(jsonObject, "result");
        this.ok = JsonUtils.getInt(jsonObject, "ok");

        if(jsonObject.optJSONObject("feeds") != null) {
            this.feeds = new Feeds(jsonObject.optJSONObject("feeds"));
        }
        if(jsonObject.optJSONObject("error") != null) {
            this.error = new Error(jsonObject.optJSONObject("error"));
        }
    }
    
    public final int getResult() {
        return result;
    }
    
    public final int getOk() {
        return ok;
    }
    
    public final Feeds getFeeds() {
        return feeds;
    }

    /**
     * Reads the two ints and then the two nested objects in writeToParcel's order; either nested
     * value comes back null if it was null when written.
     */
    public Result(Parcel in) {
        this.result = in.readInt();
        this.ok = in.readInt();
        this.feeds = in.readParcelable(Feeds.class.getClassLoader());
        this.error = in.readParcelable(Error.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeInt(this.ok);
        dest.writeParcelable(this.feeds, 0);
        dest.writeParcelable(this.error, 0);
    }

    public static final Creator<Result> CREATOR = new ResultCreator();
}
