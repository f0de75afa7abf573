/*
 * Reads and writes user session data in the private shared preferences file named PREFS:
 * credentials, email, ids, launch flags and a list of file paths. Every method opens the same file
 * by name, so these keys are shared by all callers. saveCredentials writes the credentials
 * together, the getters read them back, and isLoggedIn requires all of them to be present. File
 * paths are stored as one string, with each path followed by a semicolon.
 */
package com.galvimex.andpsgfotofan.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galvimex.andpsgfotofan.bo.User;

public final class UserPreferences {

    /**
     * This reads the same LOGIN key as getLogin and returns null when the key was never saved.
     */
    public static String getSavedLogin(final Context context) {
        final SharedPreferences preferences = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        return preferences.getString("LOGIN", null);
    }

    /**
     * Rebuilds the semicolon-separated list without any entry equal to filePath, also dropping
     * empty segments. For example, "a;b;a;" with filePath "a" becomes "b;", so every match is
     * removed, not just the first. When nothing is saved, an empty string is written. A path that
     * contains a semicolon would be split apart and never match.
     */
    public static void removeFilePath(final Context context, final String filePath) {
        final SharedPreferences prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        String saved = prefs.getString("FILEPATH", "");
        if (!TextUtils.isEmpty(saved)) {
            String[] filePaths = saved.split(";");
            saved = "";
            for (int i = 0; i < filePaths.length; i++) {
                if (!TextUtils.isEmpty(filePaths[i]) && !filePaths[i].equals(filePath)) {
                    saved += filePaths[i] + ";";
                }
            }
        }
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("FILEPATH", saved);
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    public static boolean isClassico(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // Defaults to false when the key was never stored.
        return prefs.getBoolean("is_classico", false);
    }

    /**
     * Returns the raw semicolon-terminated string, or null when nothing was ever saved. After
     * removeFilePath has run, it may be an empty string instead.
     */
    public static String getFilePaths(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        return prefs.getString("FILEPATH", null);
    }

    public static int getFirstLaunch(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // Defaults to 0 when the key was never stored.
        return prefs.getInt("first_launch", 0);
    }

    public static String getSavedPassword(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // This reads the same PASSWORD key as getPassword.
        return prefs.getString("PASSWORD", null);
    }


    public static String getLogin(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        return prefs.getString("LOGIN", null);
    }

    public static String getPassword(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        return prefs.getString("PASSWORD", null);
    }


    public static String getEmail(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        return prefs.getString("EMAIL", null);
    }

    public static String getUserAppId(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        return prefs.getString("USER_APP_ID", null);
    }

    public static String getUserId(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        return prefs.getString("USER_ID", null);
    }

    /**
     * Each value is committed through its own editor, so a failure partway through leaves the
     * earlier keys written. appId and mongoId are stored through String.valueOf, so getUserAppId
     * and getUserId return them as strings. A null user throws NullPointerException before any
     * value is put.
     */
    public static void saveCredentials(final Context context, User user, String login, String password) {
        final SharedPreferences saveUserLogin = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        final SharedPreferences.Editor userLoginEditor = saveUserLogin.edit();
        userLoginEditor.putString("LOGIN", user.lastName);
        userLoginEditor.commit();

        final SharedPreferences saveUserPassword = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        final SharedPreferences.Editor userPasswordEditor = saveUserPassword.edit();
        userPasswordEditor.putString("PASSWORD", user.firstName);
        userPasswordEditor.commit();

        final SharedPreferences saveLogin = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        final SharedPreferences.Editor loginEditor = saveLogin.edit();
        loginEditor.putString("LOGIN", login);
        loginEditor.commit();

        final SharedPreferences savePassword = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        final SharedPreferences.Editor passwordEditor = savePassword.edit();
        passwordEditor.putString("PASSWORD", password);
        passwordEditor.commit();

        final SharedPreferences saveEmail = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        final SharedPreferences.Editor emailEditor = saveEmail.edit();
        emailEditor.putString("EMAIL", user.email);
        emailEditor.commit();

        final SharedPreferences saveAppId = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        final SharedPreferences.Editor appIdEditor = saveAppId.edit();
        appIdEditor.putString("USER_APP_ID", String.valueOf(user.appId));
        appIdEditor.commit();

        final SharedPreferences saveUserId = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        final SharedPreferences.Editor userIdEditor = saveUserId.edit();
        userIdEditor.putString("USER_ID", String.valueOf(user.mongoId));
        userIdEditor.commit();
    }

    public static boolean isLoggedIn(final Context context) {
        // True only when every key read here is non-null. A single missing key, such as EMAIL,
        // makes it false even when a login and password are saved.
        return getSavedLogin(context) != null
        && getSavedLogin(context) != null
        && getSavedPassword(context) != null
        && getLogin(context) != null
        && getPassword(context) != null
        && getEmail(context) != null
        && getUserAppId(context) != null
        && getUserId(context) != null;
    }

}
