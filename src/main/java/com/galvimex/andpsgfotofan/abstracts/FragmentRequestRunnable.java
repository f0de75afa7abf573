/*
 * Runnable that reissues one request on a NetcoDataFragment. It invalidates the given worker type,
 * then loads it again with the extras captured at construction, passing the same Bundle on every
 * run.
 */
package com.galvimex.andpsgfotofan.abstracts;

import android.os.Bundle;

import com.galvimex.andpsgfotofan.data.WorkerType;

final class FragmentRequestRunnable implements Runnable {

    final Bundle extras;

    final NetcoDataFragment fragment;

    final WorkerType request;

    FragmentRequestRunnable(final NetcoDataFragment fragment, final WorkerType request, final Bundle extras) {
        this.fragment = fragment;
        this.request = request;
        this.extras = extras;
    }

    @Override
    public void run() {
        fragment.invalidateRequest(request);
        fragment.loadRequest(request, extras);
    }

}
