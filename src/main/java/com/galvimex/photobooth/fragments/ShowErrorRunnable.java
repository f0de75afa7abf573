/*
 * Shows a long toast with the exception's message; PreviewTextureHandler posts it so it runs on
 * the UI thread.
 */
package com.galvimex.photobooth.fragments;

import android.widget.Toast;

final class ShowErrorRunnable implements Runnable {

    final PreviewTextureHandler handler;
    final Exception exception;

    ShowErrorRunnable(PreviewTextureHandler handler, Exception exception) {
        this.handler = handler;
        this.exception = exception;
    }

    @Override
    final public void run() {
        Toast.makeText(handler.fragment.getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();
    }

}
