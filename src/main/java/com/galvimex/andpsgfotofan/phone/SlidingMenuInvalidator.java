package com.galvimex.andpsgfotofan.phone;

import com.slidingmenu.lib.q;

final class SlidingMenuInvalidator implements q {
    final FotoFanActivity activity;

    SlidingMenuInvalidator(FotoFanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void aJ() {
        // Each time this callback fires, the activity's sliding menu is redrawn.
        activity.getSlidingMenu().invalidate();
    }
}
