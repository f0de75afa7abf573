/*
 * Holds a user account record of twenty-eight string fields, built from the "user" object of a
 * feed and carried through a Parcel inside Feeds. Every value is kept as a string rather than
 * converted, including flags and counters such as ban, admin, valid and nbPhoto. The JSON
 * constructor, the Parcel constructor and writeToParcel each list the fields in one shared order,
 * and the two Parcel methods must keep that order identical.
 */
package com.galvimex.andpsgfotofan.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.util.JsonUtils;

import org.json.JSONObject;

public class User implements Parcelable {
    
    public final String lastUid;

    public final String language;

    public final String email;

    /**
     * Read from "user_ban"; banEnd and banService hold the related "user_ban_end" and
     * "user_ban_service" values, all as text.
     */
    public final String ban;

    /**
     * Read from the "_id" key, the same key Image and MediaFormat use for their mongoId.
     */
    public final String mongoId;
    
    public final String adminProfile;
    
    public final String createdAt;
    
    public final String avatarId;
    
    /**
     * Read from "user_valide", a separate key from emailValid's "user_email_valide".
     */
    public final String valid;
    
    public final String nbConnection;
    
    /**
     * Kept as the raw string, not converted to a boolean.
     */
    public final String admin;
    
    public final String login;
    
    public final String clientId;
    
    /**
     * Read from the "__v" key, as Image.version is.
     */
    public final String version;
    
    public final String lastName;
    
    public final String firstName;
    
    public final String nbPhoto;
    
    public final String lastApp;
    
    public final String tagId;
    
    public final String emailValidDate;
    
    public final String banEnd;
    
    public final String emailValid;
    
    public final String newsLetterPartner;
    
    public final String password;
    
    public final String banService;
    
    public final String lastIp;
    
    public final String newsLetter;
    
    public final String appId;

    /**
     * Each field comes from a "user_"-prefixed key except mongoId ("_id"), createdAt
     * ("created_at") and version ("__v"). Key spellings such as "user_valide" and
     * "user_news_letter_partener" must stay exactly as written, because the lookup is exact.
     */
    public User(JSONObject jsonObject) {
        
        this.lastUid = JsonUtils.getString(jsonObject, "user_last_uid");
        this.language = JsonUtils.getString(jsonObject, "user_lang");
        this.email = JsonUtils.getString(jsonObject, "user_email");
        this.ban = JsonUtils.getString(jsonObject, "user_ban");
        this.mongoId = JsonUtils.getString(jsonObject, "_id");
        this.adminProfile = JsonUtils.getString(jsonObject, "user_admin_profil");
        this.createdAt = JsonUtils.getString(jsonObject, "created_at");
        this.avatarId = JsonUtils.getString(jsonObject, "user_avatar_id");
        this.valid = JsonUtils.getString(jsonObject, "user_valide");
        this.nbConnection = JsonUtils.getString(jsonObject, "user_nb_connexion");
        this.admin = JsonUtils.getString(jsonObject, "user_admin");
        this.login = JsonUtils.getString(jsonObject, "user_login");
        this.clientId = JsonUtils.getString(jsonObject, "user_client_id");
        this.version = JsonUtils.getString(jsonObject, "__v");
        this.lastName = JsonUtils.getString(jsonObject, "user_nom");
        this.firstName = JsonUtils.getString(jsonObject, "user_prenom");
        this.nbPhoto = JsonUtils.getString(jsonObject, "user_nbphoto");
        this.lastApp = JsonUtils.getString(jsonObject, "user_last_app");
        this.tagId = JsonUtils.getString(jsonObject, "user_tag_id");
        this.emailValidDate = JsonUtils.getString(jsonObject, "user_email_valide_date");
        this.banEnd = JsonUtils.getString(jsonObject, "user_ban_end");
        this.emailValid = JsonUtils.getString(jsonObject, "user_email_valide");
        this.newsLetterPartner = JsonUtils.getString(jsonObject, "user_news_letter_partener");
        this.password = JsonUtils.getString(jsonObject, "user_password");
        this.banService = JsonUtils.getString(jsonObject, "user_ban_service");
        this.lastIp = JsonUtils.getString(jsonObject, "user_last_ip");
        this.newsLetter = JsonUtils.getString(jsonObject, "user_news_letter");
        this.appId = JsonUtils.getString(jsonObject, "user_app_id");
    }

    /**
     * Reads all twenty-eight strings in the order writeToParcel writes them. Adding a field to one
     * method but not the other would shift every later value into the wrong field; for example,
     * login would receive clientId's string.
     */
    public User(Parcel in) {
        this.lastUid = in.readString();
        this.language = in.readString();
        this.email = in.readString();
        this.ban = in.readString();
        this.mongoId = in.readString();
        this.adminProfile = in.readString();
        this.createdAt = in.readString();
        this.avatarId = in.readString();
        this.valid = in.readString();
        this.nbConnection = in.readString();
        this.admin = in.readString();
        this.login = in.readString();
        this.clientId = in.readString();
        this.version = in.readString();
        this.lastName = in.readString();
        this.firstName = in.readString();
        this.nbPhoto = in.readString();
        this.lastApp = in.readString();
        this.tagId = in.readString();
        this.emailValidDate = in.readString();
        this.banEnd = in.readString();
        this.emailValid = in.readString();
        this.newsLetterPartner = in.readString();
        this.password = in.readString();
        this.banService = in.readString();
        this.lastIp = in.readString();
        this.newsLetter = in.readString();
        this.appId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the layout the Parcel constructor depends on. The flags argument
     * goes unused because only strings are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lastUid);
        dest.writeString(this.language);
        dest.writeString(this.email);
        dest.writeString(this.ban);
        dest.writeString(this.mongoId);
        dest.writeString(this.adminProfile);
        dest.writeString(this.createdAt);
        dest.writeString(this.avatarId);
        dest.writeString(this.valid);
        dest.writeString(this.nbConnection);
        dest.writeString(this.admin);
        dest.writeString(this.login);
        dest.writeString(this.clientId);
        dest.writeString(this.version);
        dest.writeString(this.lastName);
        dest.writeString(this.firstName);
        dest.writeString(this.nbPhoto);
        dest.writeString(this.lastApp);
        dest.writeString(this.tagId);
        dest.writeString(this.emailValidDate);
        dest.writeString(this.banEnd);
        dest.writeString(this.emailValid);
        dest.writeString(this.newsLetterPartner);
        dest.writeString(this.password);
        dest.writeString(this.banService);
        dest.writeString(this.lastIp);
        dest.writeString(this.newsLetter);
        dest.writeString(this.appId);
    }

    /**
     * Android finds this by reflection when a Feeds parcel reads its user.
     */
    public static final Creator<User> CREATOR = new UserCreator();
}
