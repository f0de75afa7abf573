/*
 * On every sliding-menu state change, calls invalidate() on the activity's sliding menu so it is
 * redrawn to match its new state. It keeps no state beyond the activity reference.
 */
package com.galvimex.andpsgfotofan.phone;

import com.slidingmenu.lib.OnMenuStateChangeListener;

final class SlidingMenuInvalidator implements OnMenuStateChangeListener {
    final FotoFanActivity activity;

    SlidingMenuInvalidator(FotoFanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuStateChanged() {
        activity.getSlidingMenu().invalidate();
    }
}
