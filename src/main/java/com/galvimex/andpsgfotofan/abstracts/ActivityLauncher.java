/*
 * Click listener that opens FotoFanActivity. FLAG_ACTIVITY_CLEAR_TOP brings an instance already in
 * the task forward and finishes the activities above it, instead of stacking another copy.
 */
package com.galvimex.andpsgfotofan.abstracts;

import android.content.Intent;
import android.view.View;

import com.galvimex.andpsgfotofan.util.IntentFactory;

final class ActivityLauncher implements View.OnClickListener {

    final NetcoDataActivity activity;

    ActivityLauncher(final NetcoDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(IntentFactory.createFotoFanIntent(activity.getApplicationContext())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

}
