/*
 * Runnable that reissues one request on a NetcoDataActivity. It invalidates the given worker type,
 * then loads it again with the extras captured at construction, passing the same Bundle on every
 * run.
 */
package com.galvimex.andpsgfotofan.abstracts;

import android.os.Bundle;

import com.galvimex.andpsgfotofan.data.WorkerType;

final class ActivityRequestRunnable implements Runnable {

    final Bundle extras;

    final NetcoDataActivity activity;

    final WorkerType request;

    ActivityRequestRunnable(final NetcoDataActivity activity, final WorkerType request, final Bundle extras) {
        this.activity = activity;
        this.request = request;
        this.extras = extras;
    }

    @Override
    public void run() {
        activity.invalidateRequest(request);
        activity.loadRequest(request, extras);
    }

}
