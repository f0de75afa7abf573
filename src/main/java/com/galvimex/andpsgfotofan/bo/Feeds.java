/*
 * Parses the "feeds" object of a response into an optional user and a list of images, and carries
 * both through a Parcel. The JSON constructor always leaves images as a list, possibly empty. user
 * stays null when the "user" key is missing or does not hold a JSON object.
 */
package com.galvimex.andpsgfotofan.bo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Feeds implements Parcelable{
    
    private User user;

    public ArrayList<Image> images = null;

    public Feeds(JSONObject jsonObject) {
        if(jsonObject.optJSONObject("user") != null) {
            this.user = new User(jsonObject.optJSONObject("user"));
        }
        images = new ArrayList<Image>();
        // "images" may hold either an array or a single object
        JSONArray imageArray = jsonObject.optJSONArray("images");
        // An array yields one Image per object element and skips non-object elements, so [{...},
        // 5, {...}] gives two images in array order.
        if(imageArray != null) {
            int imageCount = imageArray.length();
            for(int i = 0; i < imageCount; i++) {
                JSONObject imageInfo = imageArray.optJSONObject(i);
                if(imageInfo != null) {
                    images.add(new Image(imageInfo));
                }
            }
        } else {
            // Reached only when "images" is not an array; a single object becomes a one-element
            // list, and anything else leaves the list empty.
            JSONObject imageInfo = jsonObject.optJSONObject("images");
            if(imageInfo != null) {
                images.add(new Image(imageInfo));
            }
        }
    }
    
    public final User getUser() {
        return user;
    }

    /**
     * Must read the user and then the image list, matching writeToParcel; a user that was null
     * when written comes back as null.
     */
    public Feeds(Parcel in) {
        this.user = in.readParcelable(User.class.getClassLoader());
        this.images = in.readArrayList(Image.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, 0);
        dest.writeList(this.images);
    }

    public static final Creator<Feeds> CREATOR = new FeedsCreator();
}
