/*
 * Saves whether the primary and secondary menus are showing and, on recreation, hands both flags
 * to a MenuRunnable posted after creation finishes.
 */
package com.galvimex.andpsgfotofan.abstracts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Keeps the activity's sliding menu and reopens the menu that was open before a recreation.
 */
final class MenuHost {

    private static final String SAVE_IS_MENU = "saveIsMenu";
    private static final String SAVE_IS_SECONDARY = "saveIsSecondary";

    final SlidingMenu menu;

    MenuHost(final Context context) {
        menu = new SlidingMenu(context);
    }

    void onPostCreate(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The post defers the restore to a later message on this thread's looper, after
            // onPostCreate returns; keys absent from the bundle read as false.
            new Handler().post(new MenuRunnable(this, savedInstanceState.getBoolean(SAVE_IS_MENU),
                    savedInstanceState.getBoolean(SAVE_IS_SECONDARY)));
        }
    }

    void onSaveInstanceState(final Bundle outState) {
        outState.putBoolean(SAVE_IS_MENU, menu.isMenuShowing());
        outState.putBoolean(SAVE_IS_SECONDARY, menu.isSecondaryMenuShowing());
    }

}
