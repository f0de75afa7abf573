/*
 * Builds explicit Intents that target four app screens by class. Each method sets only the
 * component, with no extras or flags, so callers add their own, as ActivityLauncher does with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.galvimex.andpsgfotofan.util;

import android.content.Context;
import android.content.Intent;

import com.galvimex.andpsgfotofan.phone.FotoFanActivity;
import com.galvimex.andpsgfotofan.phone.GCUActivity;
import com.galvimex.andpsgfotofan.phone.InfoActivity;
import com.galvimex.andpsgfotofan.phone.SubscriptionActivity;

public final class IntentFactory {

    /**
     * The context only supplies the package for the component; nothing is started here.
     */
    public static Intent createFotoFanIntent(final Context context) {
        return new Intent(context, FotoFanActivity.class);
    }

    public static Intent createInfoIntent(final Context context) {
        return new Intent(context, InfoActivity.class);
    }

    public static Intent createSubscriptionIntent(final Context context) {
        return new Intent(context, SubscriptionActivity.class);
    }

    public static Intent createGcuIntent(final Context context) {
        return new Intent(context, GCUActivity.class);
    }

}
