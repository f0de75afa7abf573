/*
 * Turns off the title, logo, home icon, home button and up affordance of a support ActionBar.
 */
package com.galvimex.andpsgfotofan.util;

import android.support.v7.app.ActionBar;

public final class ActionBarStyler {

    /**
     * actionBar must not be null; a null argument throws NullPointerException on the first call.
     */
    public static void hideActionBarDecorations(final ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }


}
