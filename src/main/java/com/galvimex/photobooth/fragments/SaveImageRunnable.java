/*
 * Worker-thread step of PhotoHomeStandardFragment's save: it writes the bitmap through saveImage,
 * then sends SAVE_BITMAP_END so the fragment's handler restores the screen.
 */
package com.galvimex.photobooth.fragments;

import android.graphics.Bitmap;

final class SaveImageRunnable implements Runnable {

    final PhotoHomeStandardFragment fragment;
    final Bitmap bitmap;

    SaveImageRunnable(PhotoHomeStandardFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    final public void run() {
        // saveImage catches its own exceptions, so the end message is sent after a failed save as
        // well.
        fragment.saveImage(bitmap);
        fragment.mHandler.sendEmptyMessage(PhotoHomeStandardFragment.SAVE_BITMAP_END);
    }

}
