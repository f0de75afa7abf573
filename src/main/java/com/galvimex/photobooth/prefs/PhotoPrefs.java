/*
 * Saves and reads one image filename under the key "image" in the private preferences file
 * "PREFS". saveImage overwrites the stored value, and loadImage returns null when nothing is
 * saved.
 */
package com.galvimex.photobooth.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PhotoPrefs {

    private static final String PREFS = "PREFS";

    public static void saveImage(Context context, String filename) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("image", filename);
        // commit writes to disk before returning, unlike apply.
        editor.commit();
    }

    public static String loadImage(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString("image", null);
    }
}
